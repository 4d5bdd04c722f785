/*
 * Dialog button listener whose onClick takes no action, leaving the press to the dialog's own
 * handling.
 */
package com.lordefen.wk.dialog;

import android.content.DialogInterface;

class OrderCompleteCancelListener implements DialogInterface.OnClickListener {
    final OrderCompleteDialog dialog;

    OrderCompleteCancelListener(OrderCompleteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final DialogInterface dialog, int whichButton) {

    }
}
