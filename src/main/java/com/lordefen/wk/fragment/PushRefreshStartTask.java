/*
 * Runnable that shows NotificationFragment's swipe spinner and then calls its onRefresh.
 */
package com.lordefen.wk.fragment;

class PushRefreshStartTask implements Runnable {
    final NotificationFragment fragment;

    PushRefreshStartTask(NotificationFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.swipeRefresh.setRefreshing(true);
        fragment.onRefresh();
    }
}
