/*
 * Handles a tap in the chooser built by VanListResultRunnable, reaching PaymentDialog through that
 * runnable's listener. The tapped index reads vanCodes, which was filled in the same order as the
 * displayed vanNames, so tapping row 0 uses the code of the first list entry. Each of the four
 * codes starts its matching payment and then dismisses the chooser; an unmatched code starts
 * nothing.
 */
package com.lordefen.wk.dialog;

import android.content.DialogInterface;

class VanSelectFromListClickListener implements DialogInterface.OnClickListener {
    final VanListResultRunnable parent;
    VanSelectFromListClickListener(VanListResultRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reads vanCodes at call time, so it uses whatever arrays the dialog holds when the tap
        // happens.
        if (this.parent.listener.dialog.vanCodes[which].equals("0001")) {
            this.parent.listener.dialog.startKiccPayment();
            // Dismissal follows the start call and is not reached if starting the payment throws.
            dialog.dismiss();
        } else if (this.parent.listener.dialog.vanCodes[which].equals("0002")) {
            this.parent.listener.dialog.startKsnetPayment();
            dialog.dismiss();
        } else if (this.parent.listener.dialog.vanCodes[which].equals("0003")) {
            this.parent.listener.dialog.startKismobilePayment();
            dialog.dismiss();
        } else if (this.parent.listener.dialog.vanCodes[which].equals("0004")) {
            this.parent.listener.dialog.startNicePayment();
            dialog.dismiss();
        }
    }
}
