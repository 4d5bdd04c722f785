/*
 * List click callback that dials one of two numbers from PaymentDialog's orderInfo: index 0 uses
 * value42.
 */
package com.lordefen.wk.dialog;

import android.content.DialogInterface;

class PaymentOptionClickListener2 implements DialogInterface.OnClickListener {
    final com.lordefen.wk.dialog.PaymentDialog paymentDialog;

    PaymentOptionClickListener2(com.lordefen.wk.dialog.PaymentDialog paymentDialog) {
        this.paymentDialog = paymentDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any index other than 0, not only 1, falls through to value43.
        if (which == 0) {
            this.paymentDialog.dialPhone(this.paymentDialog.orderInfo.value42);
            return;
        }
        this.paymentDialog.dialPhone(this.paymentDialog.orderInfo.value43);
    }
}
