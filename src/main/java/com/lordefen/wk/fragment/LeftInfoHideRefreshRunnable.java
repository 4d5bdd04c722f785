package com.lordefen.wk.fragment;

/**
 * Only hides the spinner; it does not stop a refresh already in progress.
 */
class LeftInfoHideRefreshRunnable implements Runnable {
    final LeftInfoFragment fragment;

    /**
     * Instantiates a new Left info hide refresh runnable.
     *
     * @param myInfoFragment the my info fragment
     */
    LeftInfoHideRefreshRunnable(LeftInfoFragment myInfoFragment) {
        this.fragment = myInfoFragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(false);
    }
}
