/*
 * Receives the TCP reply to a StoreAmtHistoryActivity request. Each response goes to
 * StoreAmtHistoryRunnable on the UI thread. An error is reported through AppUtils.ErrMsg, and the
 * finally block stops the refresh indicator whether or not reporting throws.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.json.TcpManager;

class StoreAmtHistoryListener implements TcpManager.TCPListener {
    final StoreAmtHistoryActivity activity;
    /**
     * The payload sent with the request is kept so StoreAmtHistoryRunnable can check whether it
     * was blank.
     */
    final String payload;

    StoreAmtHistoryListener(StoreAmtHistoryActivity activity, String payload) {
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public void onResponse(String msg) {
        activity.runOnUiThread(new StoreAmtHistoryRunnable(this, msg));
    }

    @Override
    public void onError(String msg) {
        try {
            new AppUtils.ErrMsg().execute(msg);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.setRefreshing(false);
        }
    }
}
