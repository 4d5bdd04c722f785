/*
 * Receives the TCP reply to a QrcodeScanActivity request. Each response is logged with the "[WK
 * CTH RECV]" prefix and passed to WkStatusRunnable on the UI thread. An error goes to
 * AppUtils.ErrMsg, with the loading indicator hidden in a finally block.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class QrcodeScanResponseListener implements TcpManager.TCPListener {
    final QrcodeScanActivity activity;
    final String payload;

    QrcodeScanResponseListener(QrcodeScanActivity activity, String payload) {
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public void onResponse(String msg) {
        QrcodeScanActivity.logger.info("[WK CTH RECV] " + msg);
        // The runnable receives this listener, which gives it both the activity and the stored
        // payload.
        activity.runOnUiThread(new WkStatusRunnable(this, msg));
    }

    @Override
    public void onError(String msg) {
        try {
            new AppUtils.ErrMsg().execute(msg);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.hideLoading();
        }
    }
}
