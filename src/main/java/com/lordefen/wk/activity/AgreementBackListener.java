/*
 * Click listener that sends a tap to the agreement activity's onBackPressed, so it behaves the
 * same as the system back key.
 */
package com.lordefen.wk.activity;

import android.view.View;

class AgreementBackListener implements View.OnClickListener {
    final AgreementActivity activity;

    AgreementBackListener(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
