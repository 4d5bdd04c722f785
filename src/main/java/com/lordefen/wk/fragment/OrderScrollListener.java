/*
 * Scroll listener that stores the latest RecyclerView scroll state in OrderFragment's static
 * scrollFlag, which all instances share. onScrolled only calls the superclass.
 */
package com.lordefen.wk.fragment;

import android.support.v7.widget.RecyclerView;

class OrderScrollListener extends RecyclerView.OnScrollListener {
    final OrderFragment fragment;

    OrderScrollListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        OrderFragment.scrollFlag = newState;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
