/*
 * Network callback for the URL config request. Success goes to IntroUrlConfigSaver on the UI
 * thread. An error is reported, then checkAutoPackage runs so startup continues either way.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class IntroUrlTcpListener implements TcpManager.TCPListener {
    final IntroActivity activity;

    IntroUrlTcpListener(final IntroActivity act) {
        activity = act;
    }

    @Override
    public void onResponse(String result) {
        activity.runOnUiThread(new IntroUrlConfigSaver(this, result));
    }

    @Override
    public void onError(String err) {
        try {
            new AppUtils.ErrMsg().execute(err);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.checkAutoPackage();
        }
    }
}
