/*
 * Dismisses the DialogInterface that raised the click; the parameter named dialog shadows the
 * OrderCompleteDialog field.
 */
package com.lordefen.wk.dialog;

import android.content.DialogInterface;

class OrderCompleteCancelListener2 implements DialogInterface.OnClickListener {
    final OrderCompleteDialog dialog;

    OrderCompleteCancelListener2(OrderCompleteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
