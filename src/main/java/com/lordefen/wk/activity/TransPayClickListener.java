/*
 * Dialog button handler that calls requestTransPay only when TransPayActivity.validateInput
 * returns true; whichButton is not checked.
 */
package com.lordefen.wk.activity;

import android.content.DialogInterface;

class TransPayClickListener implements DialogInterface.OnClickListener {
    final TransPayActivity activity;

    TransPayClickListener(TransPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        if (activity.validateInput()) {
            activity.requestTransPay();
        }
    }
}
