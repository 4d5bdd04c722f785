/*
 * Network callback for the remittance send. Success goes to SendCashResponseTask on the UI thread.
 * On error it reports the message, hides progress and resets processing to false.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class RemittanceSendTcpListener implements TcpManager.TCPListener {
    final OrderRemittancePayActivity activity;

    RemittanceSendTcpListener(final OrderRemittancePayActivity act) {
        activity = act;
    }

    @Override
    public void onResponse(String result) {
        activity.runOnUiThread(new SendCashResponseTask(this, result));
    }

    @Override
    public void onError(String err) {
        try {
            new AppUtils.ErrMsg().execute(err);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.hideProgress();
            // Both the success task and this error path reset processing, so the flag does not
            // stay set after a reply.
            activity.processing = false;
        }

    }
}
