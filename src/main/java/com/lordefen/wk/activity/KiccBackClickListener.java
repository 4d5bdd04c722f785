/*
 * Click handler that runs the activity's back navigation, the same as the system back key.
 */
package com.lordefen.wk.activity;

import android.view.View;

class KiccBackClickListener implements View.OnClickListener {
    final KiccInfoActivity activity;

    KiccBackClickListener(final KiccInfoActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
