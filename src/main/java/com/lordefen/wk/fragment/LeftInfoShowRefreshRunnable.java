package com.lordefen.wk.fragment;

/**
 * Shows the spinner first, then triggers the same refresh a manual pull would.
 */
class LeftInfoShowRefreshRunnable implements Runnable {
    final LeftInfoFragment fragment;

    /**
     * Instantiates a new Left info show refresh runnable.
     *
     * @param myInfoFragment the my info fragment
     */
    LeftInfoShowRefreshRunnable(LeftInfoFragment myInfoFragment) {
        this.fragment = myInfoFragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(true);
        fragment.onRefresh();
    }
}
