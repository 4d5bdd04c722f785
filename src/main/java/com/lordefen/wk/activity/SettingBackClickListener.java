/*
 * Click handler that runs the settings screen's back navigation, as the system back key would.
 */
package com.lordefen.wk.activity;

import android.view.View;

class SettingBackClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingBackClickListener(final SettingActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
