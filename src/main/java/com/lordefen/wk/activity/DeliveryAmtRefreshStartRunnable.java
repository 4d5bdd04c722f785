/*
 * Starts a pull-to-refresh by hand. It shows the spinner, then calls onRefresh itself, because
 * setRefreshing(true) does not notify the refresh listener.
 */
package com.lordefen.wk.activity;

class DeliveryAmtRefreshStartRunnable implements Runnable {
    final DeliveryAmtHistoryActivity activity;

    DeliveryAmtRefreshStartRunnable(DeliveryAmtHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(true);
        activity.onRefresh();
    }
}
