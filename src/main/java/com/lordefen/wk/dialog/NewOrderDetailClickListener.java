/*
 * Click handler that passes the clicked view's tag, cast to String, to NewOrderBigDialog.dialTel,
 * and prints any exception instead of letting it propagate.
 */
package com.lordefen.wk.dialog;

import android.view.View;

class NewOrderDetailClickListener implements View.OnClickListener {
    final NewOrderBigDialog outer;

    NewOrderDetailClickListener(NewOrderBigDialog outer) {

        this.outer = outer;
    }


    @Override
    public void onClick(View v) {
        try {
            outer.dialTel((String) v.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
