/*
 * TCP callback for the VAN info request: replies run as VanInfoResponseTask on the UI thread, and
 * errors go to AppUtils.ErrMsg without touching the refresh state.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class VanSettingSimpleTcpListener implements TcpManager.TCPListener {

    final VanSettingActivity activity;

    VanSettingSimpleTcpListener(VanSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final String response) {
        activity.runOnUiThread(new VanInfoResponseTask(this, response));
    }

    @Override
    public void onError(final String msg) {
        new AppUtils.ErrMsg().execute(msg);
    }
}
