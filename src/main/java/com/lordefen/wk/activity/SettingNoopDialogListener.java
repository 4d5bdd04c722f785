/*
 * Dialog button handler for the settings screen; its click does nothing, leaving only the dialog's
 * own close.
 */
package com.lordefen.wk.activity;

import android.content.DialogInterface;

class SettingNoopDialogListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingNoopDialogListener(final SettingActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
