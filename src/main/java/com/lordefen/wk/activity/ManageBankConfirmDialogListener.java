/*
 * Dialog button handler that calls confirmUpdate on the bank management activity for any button
 * index it receives.
 */
package com.lordefen.wk.activity;

import android.content.DialogInterface;

class ManageBankConfirmDialogListener implements DialogInterface.OnClickListener {
    final ManageBankActivity activity;

    ManageBankConfirmDialogListener(final ManageBankActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        activity.confirmUpdate();
    }
}
