/*
 * Single-choice handler that stores the tapped bank index on the activity and refreshes the bank
 * label. It does not dismiss the dialog itself.
 */
package com.lordefen.wk.activity;

import android.content.DialogInterface;

class ManageBankSelectDialogListener implements DialogInterface.OnClickListener {
    final ManageBankActivity activity;

    ManageBankSelectDialogListener(final ManageBankActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.selectedBankIndex = which;
        activity.updateBankTypeText();
    }
}
