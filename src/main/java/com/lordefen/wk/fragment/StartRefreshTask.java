/*
 * Shows the refresh indicator on MainListFragment's refreshLayout, then calls onRefresh directly.
 */
package com.lordefen.wk.fragment;

class StartRefreshTask implements Runnable {
    final MainListFragment outer;

    StartRefreshTask(MainListFragment outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.refreshLayout.setRefreshing(true);
        outer.onRefresh();
    }

}
