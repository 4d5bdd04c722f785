package com.lordefen.wk.dialog;

import android.content.DialogInterface;

/**
 * Starts the AppPOS payment with "0100" and the chosen index, then closes the list.
 */
class PaymentMethodClickListener implements DialogInterface.OnClickListener {
    final com.lordefen.wk.dialog.PaymentDialog paymentDialog;

    PaymentMethodClickListener(com.lordefen.wk.dialog.PaymentDialog paymentDialog) {
        this.paymentDialog = paymentDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {

        this.paymentDialog.launchAppPos("0100", which);

        dialogInterface.dismiss();
    }

}
