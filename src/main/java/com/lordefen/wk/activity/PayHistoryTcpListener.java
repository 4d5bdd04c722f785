package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

/**
 * TCP callback for the pay history screen. Replies are handed to PayHistoryCodeLoadTask on the UI
 * thread. Errors are shown through AppUtils.ErrMsg, and the progress indicator is hidden in
 * finally even if that call throws.
 */
class PayHistoryTcpListener implements TcpManager.TCPListener {
    final PayHistoryActivity activity;

    PayHistoryTcpListener(PayHistoryActivity parent) {
        activity = parent;
    }

    @Override
    public void onResponse(String response) {
        activity.runOnUiThread(new PayHistoryCodeLoadTask(this, response));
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
