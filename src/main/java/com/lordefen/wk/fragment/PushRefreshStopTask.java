/*
 * Runnable that hides NotificationFragment's swipe-refresh spinner.
 */
package com.lordefen.wk.fragment;

class PushRefreshStopTask implements Runnable {
    final NotificationFragment fragment;

    PushRefreshStopTask(NotificationFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.swipeRefresh.setRefreshing(false);
    }
}
