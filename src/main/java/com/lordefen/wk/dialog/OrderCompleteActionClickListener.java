/*
 * Dials the number held as the tapped view's String tag. A non-String tag or a failure in
 * dialNumber is only printed.
 */
package com.lordefen.wk.dialog;

import android.view.View;

class OrderCompleteActionClickListener implements View.OnClickListener {
    final OrderCompleteDialog dialog;

    OrderCompleteActionClickListener(OrderCompleteDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        try {
            dialog.dialNumber((String)v.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
