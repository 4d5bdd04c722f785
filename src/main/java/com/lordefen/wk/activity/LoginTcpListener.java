/*
 * Handles the result of a login TCP request for LoginActivity. A response is handed to a
 * LoginResponseRunnable on the UI thread, while an error is shown through AppUtils.ErrMsg.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.json.TcpManager;

class LoginTcpListener implements TcpManager.TCPListener {
    final PreferenceHelper client;
    final String userId, password;
    final LoginActivity outer;

    LoginTcpListener(LoginActivity outer, PreferenceHelper client, String userId, String password) {
        this.outer = outer;
        this.client = client;
        this.userId = userId;
        this.password = password;
    }

    @Override
    public void onResponse(String request) {
        this.outer.runOnUiThread(new LoginResponseRunnable(this, request));
    }

    @Override
    public void onError(String result) {
        try {
            new AppUtils.ErrMsg().execute(new String[]{result});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when showing the message throws, so the progress indicator never stays on
            // screen after an error.
            this.outer.dismissProgress();
        }
    }
}
