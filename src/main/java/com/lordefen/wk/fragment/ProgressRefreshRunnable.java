/*
 * Stops the refresh spinner on OrderListFragment4's refreshLayout; since it touches a view, it
 * must run on the main thread.
 */
package com.lordefen.wk.fragment;

class ProgressRefreshRunnable implements Runnable {

    final OrderListFragment4 fragment;

    ProgressRefreshRunnable(OrderListFragment4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(false);
    }
}
