package com.lordefen.wk.dialog;

import android.content.DialogInterface;

/**
 * Passes the chosen index to launchKiccApp as the instalment, then closes the list.
 */
class PaymentItemClickListener implements DialogInterface.OnClickListener {
    final com.lordefen.wk.dialog.PaymentDialog paymentDialog;

    PaymentItemClickListener(com.lordefen.wk.dialog.PaymentDialog paymentDialog) {
        this.paymentDialog = paymentDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.paymentDialog.launchKiccApp(which);

        dialog.dismiss();

    }

}
