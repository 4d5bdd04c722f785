/*
 * Dials the number stored as the tapped view's String tag. Any exception, such as a non-String
 * tag, is printed and ignored.
 */
package com.lordefen.wk.dialog;

import android.view.View;

class OrderCompleteTagClickListener implements View.OnClickListener {
    final OrderCompleteDialog dialog;

    OrderCompleteTagClickListener(OrderCompleteDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        try {
            dialog.dialNumber((String)v.getTag());
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
