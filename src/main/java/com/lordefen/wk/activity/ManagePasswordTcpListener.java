/*
 * Receives the server's reply to a password change request. Responses are handed to a runnable on
 * the UI thread together with the preferences that store the new password. Errors go to the shared
 * error-message task, and the progress indicator is dismissed afterwards.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.json.TcpManager;

class ManagePasswordTcpListener implements TcpManager.TCPListener {
    final PreferenceHelper client;
    final ManagePasswordActivity outer;

    ManagePasswordTcpListener(ManagePasswordActivity outer, PreferenceHelper client) {
        this.outer = outer;
        this.client = client;
    }

    @Override
    public void onResponse(String request) {
        // The runnable handles parsing, toasts and finishing the screen, so it runs on the UI
        // thread.
        this.outer.runOnUiThread(new PasswordChangeResponseRunnable(this, request));
    }

    @Override
    public void onError(String result) {
        try {
            new AppUtils.ErrMsg().execute(new String[]{result});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Dismissed even if starting the error task throws.
            this.outer.dismissProgress();
        }
    }
}
