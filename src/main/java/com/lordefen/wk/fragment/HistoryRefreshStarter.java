/*
 * Runnable that turns on the OrderListFragment3's refreshLayout spinner first and then calls its
 * onRefresh.
 */
package com.lordefen.wk.fragment;

class HistoryRefreshStarter implements Runnable {
    final OrderListFragment3 fragment;

    HistoryRefreshStarter(OrderListFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.refreshLayout.setRefreshing(true);
        this.fragment.onRefresh();
    }
}
