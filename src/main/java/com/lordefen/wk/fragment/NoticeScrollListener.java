/*
 * Scroll listener that answers the ScrollLoadMoreManager's load-more signal by calling
 * NoticeFragment.loadMore, which requests the page after the last shown notice.
 */
package com.lordefen.wk.fragment;

import com.lordefen.wk.scroll.ScrollLoadMoreManager;

class NoticeScrollListener extends ScrollLoadMoreManager.RecyclerViewScrollManagerListenerAdapter {
    final NoticeFragment fragment;

    NoticeScrollListener(NoticeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(com.lordefen.wk.scroll.ScrollLoadMoreManager manager) {
        fragment.loadMore();
    }
}
