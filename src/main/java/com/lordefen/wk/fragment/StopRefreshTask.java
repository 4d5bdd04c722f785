/*
 * Hides MainListFragment's refresh indicator; as a Runnable, it can be posted to run later.
 */
package com.lordefen.wk.fragment;

class StopRefreshTask implements Runnable {
    final MainListFragment outer;

    StopRefreshTask(MainListFragment outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.refreshLayout.setRefreshing(false);
    }

}
