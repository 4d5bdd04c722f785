/*
 * Dialog button listener that, for any button, asks the owning OrderCompleteDialog to send its
 * delivery-change message; whichButton is not checked.
 */
package com.lordefen.wk.dialog;

import android.content.DialogInterface;

class OrderCompleteClickListener implements DialogInterface.OnClickListener {
    final OrderCompleteDialog dialog;

    OrderCompleteClickListener(OrderCompleteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final DialogInterface dialog, int whichButton) {
        this.dialog.sendDeliveryChangeMessage();
    }
}
