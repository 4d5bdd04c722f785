/*
 * Click listener that routes the button press to DeliveryAmtHistoryActivity.onBackPressed, so it
 * acts like the system back key.
 */
package com.lordefen.wk.activity;

import android.view.View;

class DeliveryAmtBackListener implements View.OnClickListener {
    final DeliveryAmtHistoryActivity activity;

    DeliveryAmtBackListener(DeliveryAmtHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
