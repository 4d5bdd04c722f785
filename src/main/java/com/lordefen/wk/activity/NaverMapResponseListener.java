/*
 * Receives the reply to the order-location request for the map screen. A response is handed to
 * OrderLocationRunnable on the UI thread, which parses it and hides the progress indicator. An
 * error goes to AppUtils.ErrMsg, and the progress indicator is hidden in finally even if that call
 * throws.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class NaverMapResponseListener implements TcpManager.TCPListener {
    final NaverMapActivity activity;

    NaverMapResponseListener(NaverMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.runOnUiThread(new OrderLocationRunnable(this, response));
    }

    @Override
    public void onError(String msg) {
        try {
            new AppUtils.ErrMsg().execute(msg);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.hideProgress();
        }
    }
}
