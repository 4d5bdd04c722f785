package com.lordefen.wk.fragment;

class StartRefreshTask implements Runnable {
    final OrderListFragment outer;

    StartRefreshTask(OrderListFragment outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // The spinner is switched on before onRefresh, so it shows during the refresh.
        outer.refreshLayout.setRefreshing(true);
        outer.onRefresh();
    }

}
