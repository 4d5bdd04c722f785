/*
 * Turns off the spinner on OrderFragment's static refreshLayout, which is the layout the class
 * currently holds.
 */
package com.lordefen.wk.fragment;

class OrderRefreshStopper implements Runnable {
    final OrderFragment fragment;

    OrderRefreshStopper(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        OrderFragment.refreshLayout.setRefreshing(false);
    }
}
