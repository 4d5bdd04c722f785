/*
 * Receives the TCP reply to a CthDirectActivity request and passes each response to
 * OrderDetailRunnable on the UI thread. Errors go to AppUtils.ErrMsg, and the activity's loading
 * indicator is hidden in a finally block, so it clears even when reporting fails.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util2.Logger2;

class CthDirectResponseListener implements TcpManager.TCPListener {
    final CthDirectActivity activity;

    CthDirectResponseListener(CthDirectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String rcvMsg) {
        activity.runOnUiThread(new OrderDetailRunnable(this, rcvMsg));
    }

    @Override
    public void onError(String errMsg) {
        try {
            new AppUtils.ErrMsg().execute(errMsg);
        } catch (Exception e) {
            Logger2.errorWithThrowable(activity.tag, e);
        } finally {
            activity.hideLoading();
        }
    }
}
