/*
 * Links scroll-based paging to PayHistoryActivity: when ScrollLoadMoreManager reports that more
 * items are needed, it calls the activity's loadMore.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.scroll.ScrollLoadMoreManager;

class PayHistoryLoadMoreListener extends ScrollLoadMoreManager.RecyclerViewScrollManagerListenerAdapter {
    final PayHistoryActivity activity;

    PayHistoryLoadMoreListener(PayHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(ScrollLoadMoreManager adapter) {
        activity.loadMore();
    }
}
