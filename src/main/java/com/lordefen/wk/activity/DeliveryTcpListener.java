/*
 * Receives the result of a TCP request made from the login screen. A response is handed to the
 * activity's UI thread as a LoginResultRunnable built from this listener and the raw result text.
 * An error string is passed to AppUtils.ErrMsg.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.json.TcpManager;

class DeliveryTcpListener implements TcpManager.TCPListener {
    final LoginActivity activity;
    final PreferenceHelper prefs;
    final String message;

    DeliveryTcpListener(LoginActivity activity, PreferenceHelper prefs, String message) {
        this.activity = activity;
        this.prefs = prefs;
        this.message = message;
    }

    @Override
    public void onResponse(final String result) {
        activity.runOnUiThread(new LoginResultRunnable(this, result));
    }

    @Override
    public void onError(final String errstr) {
        try {
            // Exceptions thrown while running the error message task are printed and swallowed, so
            // onError never rethrows them.
            try {
                AppUtils.ErrMsg err = new AppUtils.ErrMsg();
                err.execute(errstr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {}
    }
}
