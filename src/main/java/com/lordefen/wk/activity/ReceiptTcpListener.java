/*
 * Receives the TCP reply for ReceiptActivity. A response is handed to OrderDetailTask on the UI
 * thread. An error runs AppUtils.ErrMsg with a "fail:" prefix; the finally block then hides
 * progress and finishes the activity, even if that task throws.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class ReceiptTcpListener implements TcpManager.TCPListener {
    final ReceiptActivity activity;

    ReceiptTcpListener(ReceiptActivity receiptActivity) {
        activity = receiptActivity;
    }

    @Override
    public void onResponse(final String response) {
        activity.runOnUiThread(new OrderDetailTask(this, response) );
    }

    @Override
    public void onError(final String errMsg) {
        try {
            final AppUtils.ErrMsg errMsgTask = new AppUtils.ErrMsg();
            errMsgTask.execute("fail:" + errMsg);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.hideProgress();
            activity.finish();
        }
    }
}
