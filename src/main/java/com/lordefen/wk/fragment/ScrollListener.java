/*
 * Links the scroll manager to the fragment: each onLoadMore from ScrollLoadMoreManager requests
 * the next page through NoticeFragment2.loadMore.
 */
package com.lordefen.wk.fragment;

import com.lordefen.wk.scroll.ScrollLoadMoreManager;

class ScrollListener extends ScrollLoadMoreManager.RecyclerViewScrollManagerListenerAdapter {
    final NoticeFragment2 fragment;

    ScrollListener(NoticeFragment2 noticeFragment2) {
        this.fragment = noticeFragment2;
    }

    @Override // com.lordefen.wk.scroll.ScrollLoadMoreManager.RecyclerViewScrollManagerListenerAdapter
    public void onLoadMore(ScrollLoadMoreManager scrollLoadMoreManager) {
        this.fragment.loadMore();
    }
}
