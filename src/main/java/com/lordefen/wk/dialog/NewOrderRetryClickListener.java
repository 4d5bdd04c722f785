/*
 * Click handler that dials the number stored as the clicked view's tag through
 * NewOrderBigDialog.dialTel; a failed cast or dial is caught and only printed.
 */
package com.lordefen.wk.dialog;

import android.view.View;

class NewOrderRetryClickListener implements View.OnClickListener {

    final NewOrderBigDialog outer;

    NewOrderRetryClickListener(NewOrderBigDialog outer) {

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
