/*
 * Chooser handler that reads vanCodes[which] on PaymentDialog and starts the matching payment flow
 * for "0001", "0002", "0003" or "0004", dismissing the chooser after the start call. Any other
 * code starts nothing.
 */
package com.lordefen.wk.dialog;

import android.content.DialogInterface;

class VanSelectClickListener implements DialogInterface.OnClickListener {
    final PaymentDialog dialog;
    VanSelectClickListener(PaymentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes vanCodes directly, so the array has to match the order of the items shown
        // in the chooser; an index past its end throws.
        if (this.dialog.vanCodes[which].equals("0001")) {
            this.dialog.startKiccPayment();
            // Dismissal comes after the start call, so it is not reached if starting the payment
            // throws.
            dialog.dismiss();
        } else if (this.dialog.vanCodes[which].equals("0002")) {
            this.dialog.startKsnetPayment();
            dialog.dismiss();
        } else if (this.dialog.vanCodes[which].equals("0003")) {
            this.dialog.startKismobilePayment();
            dialog.dismiss();
        } else if (this.dialog.vanCodes[which].equals("0004")) {
            this.dialog.startNicePayment();
            dialog.dismiss();
        }
    }
}
