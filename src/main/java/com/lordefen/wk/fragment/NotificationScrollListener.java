/*
 * Connects ScrollLoadMoreManager to NotificationFragment2: when the manager asks for more rows,
 * the fragment's loadLatest queues the page below the last shown message number.
 */
package com.lordefen.wk.fragment;

import com.lordefen.wk.scroll.ScrollLoadMoreManager;

class NotificationScrollListener extends ScrollLoadMoreManager.RecyclerViewScrollManagerListenerAdapter {
    final NotificationFragment2 fragment;

    /**
     * Instantiates a new Notification scroll listener.
     *
     * @param NotificationFragment2 the notification fragment 2
     */
    NotificationScrollListener(NotificationFragment2 NotificationFragment2) {
        this.fragment = NotificationFragment2;
    }

    @Override
    public void onLoadMore(ScrollLoadMoreManager manager) {
        fragment.loadLatest();
    }
}
