/*
 * List-item handler that passes the tapped index, together with the fixed type "p_cash", to the
 * dialog's launchKisCash.
 */
package com.lordefen.wk.dialog;

import android.content.DialogInterface;

class PaymentTypeClickListener2 implements DialogInterface.OnClickListener {
    final OrderCompleteDialog dialog;
    PaymentTypeClickListener2(OrderCompleteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.launchKisCash("p_cash", which);
    }
}
