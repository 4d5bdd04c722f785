/*
 * Handler for the alarm notice dialog's button; its click does nothing, so the button only closes
 * the dialog.
 */
package com.lordefen.wk.activity;

import android.content.DialogInterface;

class AlarmConfirmNoopDialogListener implements DialogInterface.OnClickListener {
    final AlarmSwitchListener parent;

    AlarmConfirmNoopDialogListener(AlarmSwitchListener p) {
        parent = p;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
