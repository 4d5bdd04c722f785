/*
 * Passes the tapped view's tag, cast to String, to the receipt activity's callTel; any exception
 * thrown, such as from a failed cast, is only printed.
 */
package com.lordefen.wk.activity;

import android.view.View;

class ReceiptItemClickListener implements View.OnClickListener {

    private final ReceiptActivity activity;

    ReceiptItemClickListener(final ReceiptActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        try {
            activity.callTel((String)view.getTag());
        } catch (Exception e) { e.printStackTrace(); }
    }
}
