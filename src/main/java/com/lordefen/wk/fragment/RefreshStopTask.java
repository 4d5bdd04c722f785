/*
 * Runnable that hides the notice list's swipe-refresh spinner; it changes a view, so it must run
 * on the UI thread.
 */
package com.lordefen.wk.fragment;

class RefreshStopTask implements Runnable {
    final NoticeFragment fragment;

    RefreshStopTask(NoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.swipeRefreshLayout.setRefreshing(false);
    }

}
