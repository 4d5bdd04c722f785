/*
 * Sends an SMS to the tapped view's String tag through the payment dialog. Exceptions, such as a
 * non-String tag, are printed.
 */
package com.lordefen.wk.dialog;

import android.view.View;

class PaymentActionClickListener implements View.OnClickListener {
    final PaymentDialog dialog;

    PaymentActionClickListener(PaymentDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        try {
            dialog.sendSms((String)v.getTag());
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
