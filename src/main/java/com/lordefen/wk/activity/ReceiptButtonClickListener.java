/*
 * Passes the clicked view's tag, as a String, to the receipt activity's callTel; a non-String tag
 * or any other failure is only printed.
 */
package com.lordefen.wk.activity;

import android.view.View;

class ReceiptButtonClickListener implements View.OnClickListener {

    final ReceiptActivity activity;

    ReceiptButtonClickListener(ReceiptActivity activity) {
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
