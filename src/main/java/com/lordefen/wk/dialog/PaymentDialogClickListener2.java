package com.lordefen.wk.dialog;

import android.content.DialogInterface;

/**
 * Requests the delivery-fee change on any button; whichButton is not checked.
 */
class PaymentDialogClickListener2 implements DialogInterface.OnClickListener {
    final PaymentDialog dialog;

    PaymentDialogClickListener2(PaymentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        this.dialog.requestDeliveryChange();
    }
}
