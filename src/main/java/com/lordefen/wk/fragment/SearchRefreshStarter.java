/*
 * Runnable that turns on the OrderListFragment4's refreshLayout spinner first and then calls its
 * onRefresh.
 */
package com.lordefen.wk.fragment;

class SearchRefreshStarter implements Runnable {
    final OrderListFragment4 fragment;

    SearchRefreshStarter(OrderListFragment4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.refreshLayout.setRefreshing(true);
        this.fragment.onRefresh();
    }
}
