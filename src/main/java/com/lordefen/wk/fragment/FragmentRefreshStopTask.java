/*
 * Runnable that hides the order list's swipe-refresh spinner; it changes a view, so it must run on
 * the UI thread.
 */
package com.lordefen.wk.fragment;

class FragmentRefreshStopTask implements  Runnable {
    final OrderListFragment2 fragment;

    FragmentRefreshStopTask(OrderListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.swipeRefresh.setRefreshing(false);
    }

}
