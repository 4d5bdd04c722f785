/*
 * Passes the index picked in a list dialog to PaymentDialog.launchKismobile, then dismisses that
 * list dialog.
 */
package com.lordefen.wk.dialog;

import android.content.DialogInterface;

class PaymentDialogClickListener3 implements DialogInterface.OnClickListener {
    private final PaymentDialog owner;
    PaymentDialogClickListener3(PaymentDialog dialog){ owner = dialog; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.launchKismobile(which);
        dialog.dismiss();
    }
}
