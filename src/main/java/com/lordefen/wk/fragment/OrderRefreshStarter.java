/*
 * refreshLayout is a static field of OrderFragment, so this acts on whichever layout the class
 * holds at that moment. It then calls onRefresh on its own fragment.
 */
package com.lordefen.wk.fragment;

class OrderRefreshStarter implements Runnable {
    final OrderFragment fragment;

    OrderRefreshStarter(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        OrderFragment.refreshLayout.setRefreshing(true);
        fragment.onRefresh();
    }
}
