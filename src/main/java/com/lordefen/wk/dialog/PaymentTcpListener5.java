/*
 * Routes the outcome of the payment request for PaymentDialog to the UI thread: replies go to
 * OrderUpdateRunnable and error messages to PaymentErrorRunnable, each given this listener to
 * reach the dialog.
 */
package com.lordefen.wk.dialog;

import com.lordefen.wk.json.TcpManager;

class PaymentTcpListener5 implements TcpManager.TCPListener {
    final PaymentDialog dialog;
    PaymentTcpListener5(PaymentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        this.dialog.runOnUiThread(new OrderUpdateRunnable(this, response));
    }

    @Override
    public void onError(String msg) {
        this.dialog.runOnUiThread(new PaymentErrorRunnable(this, msg));
    }
}
