/*
 * Stops the spinner of the fragment's SwipeRefreshLayout; NoticeFragment2.setRefreshing(false)
 * posts it to that layout.
 */
package com.lordefen.wk.fragment;

class HideRefreshRunnable implements Runnable {
    final NoticeFragment2 fragment;

    HideRefreshRunnable(NoticeFragment2 noticeFragment2) {
        this.fragment = noticeFragment2;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.fragment.refreshLayout.setRefreshing(false);
    }
}
