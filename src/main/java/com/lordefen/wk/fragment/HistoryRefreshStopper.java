/*
 * Runnable that turns off the OrderListFragment3's refreshLayout spinner and does nothing else.
 */
package com.lordefen.wk.fragment;

class HistoryRefreshStopper implements Runnable {
    final OrderListFragment3 fragment;

    HistoryRefreshStopper(OrderListFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.refreshLayout.setRefreshing(false);
    }
}
