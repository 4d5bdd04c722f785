/*
 * Button handler whose click does nothing itself. It holds the bank activity but never uses it.
 */
package com.lordefen.wk.activity;

import android.content.DialogInterface;

class ManageBankNoopDialogListener implements DialogInterface.OnClickListener {
    final ManageBankActivity activity;

    ManageBankNoopDialogListener(final ManageBankActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // Just close
    }
}
