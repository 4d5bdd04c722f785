/*
 * Receives the TCP reply for order completion and posts OrderCompleteResultRunnable on
 * OrderCompleteDialog's UI thread; errors go through AppUtils.ErrMsg.
 */
package com.lordefen.wk.dialog;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class OrderCompleteTcpListener4 implements TcpManager.TCPListener {
    final OrderCompleteDialog dialog;
    OrderCompleteTcpListener4(OrderCompleteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        dialog.runOnUiThread(new OrderCompleteResultRunnable(this, response));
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
