/*
 * Click listener that sends the view click to NaverMyMapActivity.onBackPressed, so it behaves like
 * the back key.
 */
package com.lordefen.wk.activity;

import android.view.View;

class NaverMyMapBackListener implements View.OnClickListener {
    final NaverMyMapActivity activity;

    NaverMyMapBackListener(NaverMyMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
