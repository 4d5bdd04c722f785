/*
 * Relays TCP callbacks for the delivery-fee change. Responses go to DeliveryChangeResultTask on
 * the UI thread, and errors show the message before closing loading.
 */
package com.lordefen.wk.dialog;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class PaymentTcpListener2 implements TcpManager.TCPListener {
    final PaymentDialog dialog;

    PaymentTcpListener2(PaymentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        dialog.runOnUiThread(new DeliveryChangeResultTask(this, response));
    }

    @Override
    public void onError(String msg) {
        new AppUtils.ErrMsg().execute(msg);
        dialog.dismissLoading();
    }
}
