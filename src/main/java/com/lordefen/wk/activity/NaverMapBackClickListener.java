/*
 * Sends a click on the map screen's back control to the activity's onBackPressed, so it acts like
 * the system back key.
 */
package com.lordefen.wk.activity;

import android.view.View;

class NaverMapBackClickListener implements View.OnClickListener {

    final NaverMapActivity activity;

    NaverMapBackClickListener(NaverMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
