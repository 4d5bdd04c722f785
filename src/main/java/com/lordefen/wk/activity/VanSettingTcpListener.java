/*
 * TCP callback for the VAN list request: replies run as VanSettingResponseTask on the UI thread,
 * and errors show through AppUtils.ErrMsg before refreshing is turned off, even if that throws.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class VanSettingTcpListener implements TcpManager.TCPListener {

    final VanSettingActivity activity;

    VanSettingTcpListener(VanSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final String response) {
        activity.runOnUiThread(new VanSettingResponseTask(this, response));
    }

    @Override
    public void onError(final String msg) {
        try {
            new AppUtils.ErrMsg().execute(msg);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.setRefreshing(false);
        }
    }
}
