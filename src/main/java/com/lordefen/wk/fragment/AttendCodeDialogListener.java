/*
 * On a dialog click, this picks one of two LeftInfoFragment requests based on the stored
 * WK_ATTEND_CD preference.
 */
package com.lordefen.wk.fragment;

import android.content.DialogInterface;

import com.lordefen.wk.PreferenceHelper;

class AttendCodeDialogListener implements DialogInterface.OnClickListener {
    final LeftInfoFragment fragment;
    final PreferenceHelper prefs;

    AttendCodeDialogListener(LeftInfoFragment fragment, PreferenceHelper prefs) {
        this.fragment = fragment;
        this.prefs = prefs;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // A stored "0003" calls requestAttendCdChange("0004"); any other value, or "" when the key
        // is unset, calls requestVanInfo. whichButton is ignored.
        if("0003".equals(prefs.getString("WK_ATTEND_CD","")))
            fragment.requestAttendCdChange("0004");
        else
            fragment.requestVanInfo();

    }
}
