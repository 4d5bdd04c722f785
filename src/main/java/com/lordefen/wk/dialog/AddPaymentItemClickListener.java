/*
 * Forwards the index chosen in a list dialog to AddPaymentDialog.startKismobilePay, then dismisses
 * that list dialog.
 */
package com.lordefen.wk.dialog;

import android.content.DialogInterface;

class AddPaymentItemClickListener implements DialogInterface.OnClickListener {
    private final AddPaymentDialog dialog;
    AddPaymentItemClickListener(AddPaymentDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.startKismobilePay(which);
        dialog.dismiss();
    }
}
