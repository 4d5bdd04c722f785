/*
 * Receives network results for the agreement screen. Replies go to AgreementResponseRunnable on
 * the UI thread because it updates views. Errors go to AppUtils.ErrMsg, and the progress indicator
 * is hidden even if that call throws.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class AgreementTcpListener implements TcpManager.TCPListener {
    final AgreementActivity activity;

    AgreementTcpListener(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.runOnUiThread(new AgreementResponseRunnable(this, response));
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
