/*
 * Click listener that routes a tap on its view to the back press handling of the map web view
 * activity it holds.
 */
package com.lordefen.wk.activity;

import android.view.View;

class DaumMyMapBackListener implements View.OnClickListener {

    private final DaumMyMapWebviewActivity activity;

    DaumMyMapBackListener(DaumMyMapWebviewActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
