/*
 * TCP callback for RealMessageActivity: each reply goes to RealMessageResponseTask through
 * runOnUiThread, because that task touches toasts and the activity, and errors go to
 * AppUtils.ErrMsg.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class RealMessageTcpListener implements TcpManager.TCPListener {
    final RealMessageActivity activity;

    RealMessageTcpListener(RealMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.runOnUiThread(new RealMessageResponseTask(this, response));
    }

    @Override
    public void onError(String msg) {
        new AppUtils.ErrMsg().execute(msg);
    }
}
