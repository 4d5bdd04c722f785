/*
 * Dialog button listener that, when clicked, calls the fragment's requestAttendCdChangeRetry with
 * the fixed code "0003" and ignores which button was pressed.
 */
package com.lordefen.wk.fragment;

import android.content.DialogInterface;

class LeftInfoSetting0003Listener implements DialogInterface.OnClickListener {

    final LeftInfoFragment fragment;

    LeftInfoSetting0003Listener(LeftInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        fragment.requestAttendCdChangeRetry("0003");
    }
}
