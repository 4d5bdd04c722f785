/*
 * Network callback for the config request. Success goes to IntroAutoPkgListSaver on the UI thread.
 * An error is reported and then requestDeliveryRoute runs, so startup continues on both paths.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class IntroConfigTcpListener implements TcpManager.TCPListener {
    final IntroActivity activity;

    IntroConfigTcpListener(final IntroActivity act) {
        activity = act;
    }

    @Override
    public void onResponse(String result) {
        activity.runOnUiThread(new IntroAutoPkgListSaver(this, result));
    }

    @Override
    public void onError(String err) {
        try {
            new AppUtils.ErrMsg().execute(err);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.requestDeliveryRoute();
        }

    }

}
