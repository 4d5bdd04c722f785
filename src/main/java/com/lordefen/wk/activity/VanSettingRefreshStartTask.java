/*
 * Runnable that turns the refresh spinner on before requesting the VAN list, so the indicator
 * shows while the request runs.
 */
package com.lordefen.wk.activity;

class VanSettingRefreshStartTask implements Runnable {

    final VanSettingActivity activity;

    VanSettingRefreshStartTask(VanSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(true);
        activity.requestVanList();
    }
}
