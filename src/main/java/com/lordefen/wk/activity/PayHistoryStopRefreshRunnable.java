/*
 * Runnable that turns off the history screen's refresh indicator, the opposite of
 * PayHistoryRefreshRunnable.
 */
package com.lordefen.wk.activity;

class PayHistoryStopRefreshRunnable implements Runnable {
    final PayHistoryActivity activity;

    PayHistoryStopRefreshRunnable(final PayHistoryActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(false);
    }
}
