/*
 * Click handler that runs the payment history screen's back navigation, as the system back key
 * would.
 */
package com.lordefen.wk.activity;

import android.view.View;

class PayHistoryBackClickListener implements View.OnClickListener {
    final PayHistoryActivity activity;

    PayHistoryBackClickListener(final PayHistoryActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
