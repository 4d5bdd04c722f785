/*
 * Receives TCP callbacks for the TransPay screen. A reply's JSON is handed to a TransPayRunnable
 * run on the UI thread. An error message goes to AppUtils.ErrMsg, and progress is hidden
 * afterwards even if that step throws.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class TransPayTcpListener implements TcpManager.TCPListener {

    final TransPayActivity activity;

    TransPayTcpListener(TransPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String responseJson) {
        this.activity.runOnUiThread(new TransPayRunnable(this, responseJson));
    }

    @Override
    public void onError(String errorMessage) {
        try {
            new AppUtils.ErrMsg().execute(errorMessage);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.activity.hideProgress();
        }
    }
}
