/*
 * TCP callback for ReceiptActivity's status request. Each reply is logged, then handled by
 * WkStatusResponseTask on the UI thread, which reads WK_TYPE from session. Errors show through
 * AppUtils.ErrMsg, and the progress view is hidden even if that throws.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.json.TcpManager;

class ReceiptTcpListener2 implements TcpManager.TCPListener {

    final ReceiptActivity activity;
    final PreferenceHelper session;

    ReceiptTcpListener2(ReceiptActivity activity, PreferenceHelper session) {
        this.activity = activity;
        this.session = session;
    }

    @Override
    public void onResponse(final String response) {
        ReceiptActivity.logger.info("[WK CTH RECV] " + response);
        activity.runOnUiThread(new WkStatusResponseTask(this, response));
    }

    @Override
    public void onError(final String msg) {
        try {
            new AppUtils.ErrMsg().execute(msg);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.hideProgress();
        }
    }
}
