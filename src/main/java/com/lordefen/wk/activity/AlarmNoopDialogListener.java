/*
 * Dialog button handler that keeps the popup listener that created it; its click does nothing
 * beyond the dialog's own close.
 */
package com.lordefen.wk.activity;

import android.content.DialogInterface;

class AlarmNoopDialogListener implements DialogInterface.OnClickListener {
    final SettingAlarmPopupListener parent;

    AlarmNoopDialogListener(SettingAlarmPopupListener p) {
        parent = p;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
