/*
 * Opens SMS composition for the number stored as the tapped view's String tag. A non-String tag or
 * any other failure is only printed.
 */
package com.lordefen.wk.dialog;

import android.view.View;

class OrderCompleteGroupActionClickListener implements View.OnClickListener {
    final OrderCompleteDialog dialog;

    OrderCompleteGroupActionClickListener(OrderCompleteDialog dialog) {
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
