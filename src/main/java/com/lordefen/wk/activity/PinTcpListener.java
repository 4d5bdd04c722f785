/*
 * TCP listener for the auth code request. Responses are handed to the UI thread as a
 * SmsAuthResponseTask, and errors go to AppUtils.ErrMsg, which always ends by hiding the
 * activity's progress indicator.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class PinTcpListener implements TcpManager.TCPListener {

    final ManagePinActivity activity;

    PinTcpListener(ManagePinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final String response) {
        activity.runOnUiThread(new SmsAuthResponseTask(PinTcpListener.this, response));
    }

    @Override
    public void onError(String errCode) {
        try {
            new AppUtils.ErrMsg().execute(errCode);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.hideProgress();
        }
    }
}
