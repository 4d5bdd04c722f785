/*
 * Hides the delivery history refresh spinner when run and leaves the loaded data as it is.
 */
package com.lordefen.wk.activity;

class DeliveryAmtRefreshStopRunnable implements Runnable {
    final DeliveryAmtHistoryActivity activity;

    DeliveryAmtRefreshStopRunnable(DeliveryAmtHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(false);
    }
}
