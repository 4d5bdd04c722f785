/*
 * Receives the TCP reply to an add-payment request for AddPaymentDialog. Replies are handed to
 * OrderUpdateResponseRunnable2 on the UI thread, and errors are shown through AppUtils.ErrMsg.
 */
package com.lordefen.wk.dialog;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class AddPaymentTcpListener implements TcpManager.TCPListener {
    final AddPaymentDialog dialog;
    AddPaymentTcpListener(AddPaymentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        dialog.runOnUiThread(new OrderUpdateResponseRunnable2(this, response));
    }

    @Override
    public void onError(String msg) {
        try {
            new AppUtils.ErrMsg().execute(new String[]{msg});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Hiding the loading indicator in finally clears it even when showing the error
            // message throws.
            dialog.hideLoading();
        }
    }
}
