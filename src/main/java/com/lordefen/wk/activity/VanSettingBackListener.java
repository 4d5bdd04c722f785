/*
 * Click listener for the close button set in onCreate; it calls VanSettingActivity.onBackPressed.
 */
package com.lordefen.wk.activity;

import android.view.View;

class VanSettingBackListener implements View.OnClickListener {
    final VanSettingActivity activity;

    VanSettingBackListener(VanSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
