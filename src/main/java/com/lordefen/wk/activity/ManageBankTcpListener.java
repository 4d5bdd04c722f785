package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

/**
 * TCP callback for the bank management screen. Replies are moved to the UI thread through
 * BankInfoUpdateRunnable, which also clears the progress indicator. Errors go to AppUtils.ErrMsg,
 * and the progress indicator is hidden in finally even if that call throws.
 */
class ManageBankTcpListener implements TcpManager.TCPListener {
    final ManageBankActivity activity;

    ManageBankTcpListener(ManageBankActivity parent) {
        activity = parent;
    }

    @Override
    public void onResponse(String response) {
        // TCP 응답 UI 쓰레드 처리
        activity.runOnUiThread(new BankInfoUpdateRunnable(this, response));
    }

    @Override
    public void onError(String error) {
        try {
            new AppUtils.ErrMsg().execute(error);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.hideProgress();
        }
    }
}
