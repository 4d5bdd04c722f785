/*
 * Receives the TCP reply to an address change made from PaymentDialog and posts
 * AddressChangeResultRunnable on the UI thread; errors go through AppUtils.ErrMsg.
 */
package com.lordefen.wk.dialog;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class PaymentAddressTcpListener implements TcpManager.TCPListener {
    final PaymentDialog dialog;
    PaymentAddressTcpListener(PaymentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        dialog.runOnUiThread(new AddressChangeResultRunnable(this, response));
    }

    @Override
    public void onError(String msg) {
        try {
            new AppUtils.ErrMsg().execute(new String[]{msg});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Clearing the loading indicator in finally keeps it from staying visible if the error
            // display throws.
            dialog.hideLoading();
        }
    }
}
