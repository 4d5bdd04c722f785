/*
 * Sends the close button's click to the activity's back handling, so both paths leave the screen
 * the same way.
 */
package com.lordefen.wk.activity;

import android.view.View;

class PayRemittanceBackListener implements View.OnClickListener {
    final PayRemittanceReqActivity outer;

    PayRemittanceBackListener(PayRemittanceReqActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        outer.onBackPressed();
    }
}
