/*
 * Shows the refresh spinner and starts a reload through onRefresh;
 * NoticeFragment2.setRefreshing(true) posts it.
 */
package com.lordefen.wk.fragment;

class ShowRefreshRunnable implements Runnable {
    final NoticeFragment2 fragment;

    ShowRefreshRunnable(NoticeFragment2 noticeFragment2) {
        this.fragment = noticeFragment2;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.fragment.refreshLayout.setRefreshing(true);
        this.fragment.onRefresh();
    }
}
