/*
 * Dialog button callback for PaymentDialog that ignores both its arguments and does nothing, so
 * the button adds no action beyond what the dialog does by itself.
 */
package com.lordefen.wk.dialog;

import android.content.DialogInterface;

class PaymentNoopClickListener implements DialogInterface.OnClickListener {
    final com.lordefen.wk.dialog.PaymentDialog paymentDialog;

    PaymentNoopClickListener(com.lordefen.wk.dialog.PaymentDialog paymentDialog) {
        this.paymentDialog = paymentDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
