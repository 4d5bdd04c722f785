/*
 * Receives the user-info request result for UserInfoActivity. It passes the reply, together with
 * the PreferenceHelper it was given, to UserInfoResponseRunnable on the UI thread. Errors go to
 * AppUtils.ErrMsg, and the progress indicator is hidden even when that call throws.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.json.TcpManager;

class UserInfoLoadCallback implements TcpManager.TCPListener {
    final UserInfoActivity activity;
    final PreferenceHelper prefs;

    UserInfoLoadCallback(UserInfoActivity activity, PreferenceHelper prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public void onResponse(String response) {
        activity.runOnUiThread(new UserInfoResponseRunnable(this, response));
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
