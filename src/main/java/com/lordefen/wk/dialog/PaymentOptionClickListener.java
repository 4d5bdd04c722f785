/*
 * Passes the tapped view's String tag to selectVan on the payment dialog. Exceptions, such as a
 * non-String tag, are printed.
 */
package com.lordefen.wk.dialog;

import android.view.View;

class PaymentOptionClickListener implements View.OnClickListener {
    final PaymentDialog dialog;

    PaymentOptionClickListener(PaymentDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        try {
            dialog.selectVan((String)v.getTag());
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
