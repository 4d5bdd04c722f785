/*
 * Turns on the refresh spinner and then starts a reload, as if the user had pulled to refresh.
 */
package com.lordefen.wk.activity;

class StoreAmtStartRefreshRunnable implements Runnable {
    final StoreAmtHistoryActivity outer;

    StoreAmtStartRefreshRunnable(StoreAmtHistoryActivity outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.refreshLayout.setRefreshing(true);
        this.outer.onRefresh();
    }
}
