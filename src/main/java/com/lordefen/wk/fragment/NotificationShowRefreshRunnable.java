package com.lordefen.wk.fragment;

/**
 * Shows the swipe spinner first, then starts the same refresh a manual pull would start.
 */
class NotificationShowRefreshRunnable implements Runnable {
    final NotificationFragment2 owner;

    /**
     * Instantiates a new Notification show refresh runnable.
     *
     * @param NotificationFragment2 the notification fragment 2
     */
    NotificationShowRefreshRunnable(NotificationFragment2 NotificationFragment2) {
        this.owner = NotificationFragment2;
    }

    @Override
    public void run() {
        owner.swipeRefresh.setRefreshing(true);
        owner.onRefresh();
    }
}
