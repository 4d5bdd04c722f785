/*
 * Passes CthActivity's send response to MessageSendTask on the UI thread, and errors go to
 * AppUtils.ErrMsg.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class CthListener implements TcpManager.TCPListener {
    final CthActivity activity;

    CthListener(CthActivity cthActivity) {
        activity = cthActivity;
    }

    @Override
    public void onResponse(String response) {
        activity.runOnUiThread(new MessageSendTask(this, response));
    }

    @Override
    public void onError(String response) {
        // No try/finally surrounds this, so dismissProgress runs only if execute returns normally.
        new AppUtils.ErrMsg().execute(response);
        activity.dismissProgress();
    }
}
