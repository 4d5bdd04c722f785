/*
 * Network callback that hands a success result to OrderDetailTask2 on the UI thread. On error it
 * reports the message, then hides progress and closes the activity.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.util2.Logger2;

class CthErrorTcpListener implements TcpManager.TCPListener {
    final CthActivity activity;

    CthErrorTcpListener(final CthActivity act) {
        activity = act;
    }

    @Override
    public void onResponse(String result) {
        activity.runOnUiThread(new OrderDetailTask2(this, result));
    }

    @Override
    public void onError(String err) {
        try {
            new AppUtils.ErrMsg().execute(err);
        } catch (Exception e) {
            Logger2.errorWithThrowable(activity.tag, e);

        } finally {
            // This is in finally so that a report that throws still ends with the screen closed.
            activity.hideProgress();
            activity.finish();
        }

    }
}
