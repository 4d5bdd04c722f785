/*
 * Scroll listener that answers the ScrollLoadMoreManager's load-more signal by asking
 * NotificationFragment to load its next page.
 */
package com.lordefen.wk.fragment;

import com.lordefen.wk.scroll.ScrollLoadMoreManager;

class PushScrollListener extends ScrollLoadMoreManager.RecyclerViewScrollManagerListenerAdapter {
    final NotificationFragment fragment;

    PushScrollListener(NotificationFragment fragment){
        super();
        this.fragment = fragment;
    }
    @Override
    public void onLoadMore(ScrollLoadMoreManager manager) {
        fragment.loadNextPage();
    }
}
