/*
 * Receives the reply to PaymentDialog's request and runs OrderDetailRunnable on the UI thread. On
 * error it reports the message, hides progress and finishes the dialog, so the payment screen
 * closes.
 */
package com.lordefen.wk.dialog;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class PaymentRequestListener implements TcpManager.TCPListener {
    final PaymentDialog dialog;
    PaymentRequestListener(PaymentDialog dialog){
        this.dialog  =dialog;
    }

    @Override
    public void onResponse(String str) {
        dialog.runOnUiThread(new OrderDetailRunnable(this, str));
    }

    @Override
    public void onError(String str) {
        new AppUtils.ErrMsg().execute(str);
        dialog.hideProgress();
        dialog.finish();
    }
}
