/*
 * Turns on the history screen's refresh indicator, then starts a reload through onRefresh, in that
 * order.
 */
package com.lordefen.wk.activity;

class PayHistoryRefreshRunnable implements Runnable {
    final PayHistoryActivity activity;

    PayHistoryRefreshRunnable(final PayHistoryActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(true);
        activity.onRefresh();
    }
}
