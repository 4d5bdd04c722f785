/*
 * Receives the reply to a card-save request and posts an AddCardResultRunnable to the dialog's UI
 * thread, so the result is handled there rather than in the TCP callback.
 */
package com.lordefen.wk.dialog;

import com.lordefen.wk.json.TcpManager;

class AddPaymentTcpListener2 implements TcpManager.TCPListener {
    final AddPaymentDialog dialog;
    AddPaymentTcpListener2(AddPaymentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        dialog.runOnUiThread(new AddCardResultRunnable(this, response));
    }

    @Override
    public void onError(String msg) {

    }
}
