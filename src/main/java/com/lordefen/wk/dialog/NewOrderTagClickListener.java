/*
 * Click handler that casts the clicked view's tag to a String and hands it to
 * NewOrderBigDialog.dialTel, printing any exception that results.
 */
package com.lordefen.wk.dialog;

import android.view.View;

class NewOrderTagClickListener implements View.OnClickListener {

    final NewOrderBigDialog outer;

    NewOrderTagClickListener(NewOrderBigDialog outer) {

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
