/*
 * Sends the tapped view's String tag to composeSms on the order-complete dialog. Any exception,
 * such as a non-String tag, is printed.
 */
package com.lordefen.wk.dialog;

import android.view.View;

class OrderCompleteGroupClickListener implements View.OnClickListener {
    final OrderCompleteDialog dialog;

    OrderCompleteGroupClickListener(OrderCompleteDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        try {
            dialog.composeSms((String) v.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
