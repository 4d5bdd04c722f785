/*
 * Network callback that hands success text to OrderUpdateTask2 on the UI thread. Errors are
 * reported, and progress is hidden whether or not the report succeeds.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class CthTcpResponseListener implements TcpManager.TCPListener {
    final CthActivity activity;
    final String response;

    CthTcpResponseListener(final CthActivity act, final String resp) {
        activity = act;
        response = resp;
    }

    @Override
    public void onResponse(String result) {
        activity.runOnUiThread(new OrderUpdateTask2(this, result));
    }

    @Override
    public void onError(String err) {
        try {
            new AppUtils.ErrMsg().execute(err);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This is in finally, so a report that throws still clears the progress indicator.
            activity.hideProgress();
        }
    }

}
