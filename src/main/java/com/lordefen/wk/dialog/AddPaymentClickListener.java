/*
 * Forwards a choice from a list dialog to the owning AddPaymentDialog by calling launchAppPos with
 * the fixed code "0100" and the chosen position, then dismisses that list dialog.
 */
package com.lordefen.wk.dialog;

import android.content.DialogInterface;

class AddPaymentClickListener implements DialogInterface.OnClickListener {

    final AddPaymentDialog owner;
    AddPaymentClickListener(final AddPaymentDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int position) {
        owner.launchAppPos("0100", position);
        dialogInterface.dismiss();
    }
}
