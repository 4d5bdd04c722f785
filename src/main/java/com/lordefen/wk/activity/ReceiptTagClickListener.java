/*
 * Hands the clicked view's String tag to ReceiptActivity.callTel; a cast failure or an error from
 * the call is caught and printed.
 */
package com.lordefen.wk.activity;

import android.view.View;

class ReceiptTagClickListener implements View.OnClickListener {

    final ReceiptActivity activity;

    ReceiptTagClickListener(ReceiptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            this.activity.callTel((String) v.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
