/*
 * Hands a TcpManager reply for PayHistoryActivity to PayHistoryResultRunnable on the UI thread. On
 * error it shows the message through AppUtils.ErrMsg and turns the progress indicator off.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class PayHistoryTcpListener2 implements TcpManager.TCPListener {
    final PayHistoryActivity activity;
    final String requestTag;

    PayHistoryTcpListener2(PayHistoryActivity activity, String requestTag) {
        this.activity = activity;
        this.requestTag = requestTag;
    }

    @Override
    public void onResponse(String response) {
        this.activity.runOnUiThread(new PayHistoryResultRunnable(this, response));
    }

    @Override
    public void onError(String msg) {
        try {
            new AppUtils.ErrMsg().execute(new String[]{msg});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Placed in finally so progress is turned off even if starting ErrMsg throws.
            this.activity.showProgress(false);
        }
    }
}
