/*
 * TCP callback for a PaymentDialog request. A reply is parsed and shown by SendMessageRunnable on
 * the dialog's UI thread, which also hides the progress. An error is shown through
 * AppUtils.ErrMsg, and the progress is hidden here.
 */
package com.lordefen.wk.dialog;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class PaymentTcpListener3 implements TcpManager.TCPListener {
    final com.lordefen.wk.dialog.PaymentDialog paymentDialog;

    PaymentTcpListener3(com.lordefen.wk.dialog.PaymentDialog paymentDialog) {
        this.paymentDialog = paymentDialog;
    }

    @Override
    public void onResponse(String responseText) {
        paymentDialog.runOnUiThread(new SendMessageRunnable(this, responseText));
    }

    @Override
    public void onError(String message) {
        new AppUtils.ErrMsg().execute(new String[]{message});
        paymentDialog.hideProgress();
    }

}
