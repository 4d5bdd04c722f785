/*
 * Runnable that shows the notice list's swipe-refresh spinner first, then starts loading through
 * the fragment's onRefresh.
 */
package com.lordefen.wk.fragment;

class RefreshStartTask implements Runnable {
    final NoticeFragment fragment;

    RefreshStartTask(NoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.swipeRefreshLayout.setRefreshing(true);
        fragment.onRefresh();
    }
}
