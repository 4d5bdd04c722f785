/*
 * Receives the TCP reply to a CthDirectActivity request. A response is handed to
 * CthDirectResultRunnable on the UI thread. An error is reported through AppUtils.ErrMsg, and the
 * finally block hides the loading indicator even if reporting throws.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util2.Logger2;

class CthDirectListener implements TcpManager.TCPListener {
    final CthDirectActivity activity;

    CthDirectListener(CthDirectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String rcvMsg) {
        // Parsing and hiding the loading indicator happen inside the runnable, so this callback
        // does no UI work off the main thread.
        activity.runOnUiThread(new CthDirectResultRunnable(this, rcvMsg));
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
