/*
 * Dialog button handler whose onClick does nothing, so the button only dismisses the dialog.
 */
package com.lordefen.wk.activity;

import android.content.DialogInterface;

class ManagePinDialogListener implements DialogInterface.OnClickListener {
    final ManagePinActivity activity;

    ManagePinDialogListener(ManagePinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
