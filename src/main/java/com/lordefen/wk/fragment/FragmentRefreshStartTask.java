/*
 * Runnable that turns on the order list's swipe-refresh spinner and then starts a reload through
 * the fragment's onRefresh.
 */
package com.lordefen.wk.fragment;

class FragmentRefreshStartTask implements Runnable {
    final OrderListFragment2 fragment;

    FragmentRefreshStartTask(OrderListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The spinner is switched on first so it shows while the reload runs.
        fragment.swipeRefresh.setRefreshing(true);
        fragment.onRefresh();
    }
}
