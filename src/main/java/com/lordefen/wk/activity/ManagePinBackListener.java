/*
 * Click handler that routes a view tap to ManagePinActivity.onBackPressed, so it behaves like the
 * back key.
 */
package com.lordefen.wk.activity;

import android.view.View;

class ManagePinBackListener implements View.OnClickListener {
    final ManagePinActivity activity;

    ManagePinBackListener(ManagePinActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.onBackPressed();
    }
}
