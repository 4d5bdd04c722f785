/*
 * TCP callback that carries a status code and a preference store into MainWkStatusResponseTask,
 * which runs on the UI thread; errors are ignored, so a failed request changes nothing.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.json.TcpManager;

class MainWkStatusTcpListener implements TcpManager.TCPListener {

    final MainActivity activity;
    final String response;
    final PreferenceHelper session;

    MainWkStatusTcpListener(MainActivity activity, String response, PreferenceHelper session) {
        this.activity = activity;
        this.response = response;
        this.session = session;
    }

    @Override
    public void onResponse(final String response) {
        activity.runOnUiThread(new MainWkStatusResponseTask(this, response));
    }

    @Override
    public void onError(final String msg) {}
}
