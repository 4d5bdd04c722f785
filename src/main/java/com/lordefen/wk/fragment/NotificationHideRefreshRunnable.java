package com.lordefen.wk.fragment;

/**
 * Only hides the swipe spinner; it does not cancel a load that is still pending.
 */
class NotificationHideRefreshRunnable implements Runnable {
    final NotificationFragment2 owner;

    /**
     * Instantiates a new Notification hide refresh runnable.
     *
     * @param NotificationFragment2 the notification fragment 2
     */
    NotificationHideRefreshRunnable(NotificationFragment2 NotificationFragment2) {
        this.owner = NotificationFragment2;
    }

    @Override
    public void run() {
        owner.swipeRefresh.setRefreshing(false);
    }
}
