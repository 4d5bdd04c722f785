/*
 * Forwards the chosen list index unchanged to AddPaymentDialog.launchKiccApp, then dismisses the
 * list dialog.
 */
package com.lordefen.wk.dialog;

import android.content.DialogInterface;

class AddPaymentTypeClickListener implements DialogInterface.OnClickListener {
    private final AddPaymentDialog dialog;
    AddPaymentTypeClickListener(AddPaymentDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.launchKiccApp(which);
        dialog.dismiss();
    }
}
