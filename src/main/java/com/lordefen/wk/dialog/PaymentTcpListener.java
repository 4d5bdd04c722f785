/*
 * Passes PaymentDialog's TcpManager reply to VanListResultRunnable on the UI thread, and on error
 * passes the message to AppUtils.ErrMsg.
 */
package com.lordefen.wk.dialog;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class PaymentTcpListener implements TcpManager.TCPListener {
    final PaymentDialog dialog;

    PaymentTcpListener(final PaymentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        this.dialog.runOnUiThread(new VanListResultRunnable(this, response));
    }

    @Override
    public void onError(String msg) {
        try {
            new AppUtils.ErrMsg().execute(msg);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Unlike the order-complete listener, an error here only hides progress and leaves the
            // dialog open.
            this.dialog.hideProgress();
        }
    }
}
