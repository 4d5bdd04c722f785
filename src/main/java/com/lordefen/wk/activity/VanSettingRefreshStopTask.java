/*
 * Runnable that sets VanSettingActivity's refresh layout back to not refreshing, which hides its
 * spinner.
 */
package com.lordefen.wk.activity;

class VanSettingRefreshStopTask implements Runnable {

    final VanSettingActivity activity;

    VanSettingRefreshStopTask(VanSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(false);
    }
}
