/*
 * Turns off the refresh spinner on the activity's layout once a reload has finished.
 */
package com.lordefen.wk.activity;

class StoreAmtStopRefreshRunnable implements Runnable {
    final StoreAmtHistoryActivity outer;

    StoreAmtStopRefreshRunnable(StoreAmtHistoryActivity outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.refreshLayout.setRefreshing(false);
    }
}
