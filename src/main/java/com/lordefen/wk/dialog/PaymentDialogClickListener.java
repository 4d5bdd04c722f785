/*
 * Keeps a payment dialog reference for a dialog-button callback whose onClick takes no action for
 * any button index.
 */
package com.lordefen.wk.dialog;

import android.content.DialogInterface;

class PaymentDialogClickListener implements DialogInterface.OnClickListener {
    final PaymentDialog dialog;

    PaymentDialogClickListener(PaymentDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
