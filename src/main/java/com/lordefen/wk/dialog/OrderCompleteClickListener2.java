/*
 * Dials one of two numbers from the owning OrderCompleteDialog's orderInfo. Item 0 dials value42,
 * and any other item dials value43.
 */
package com.lordefen.wk.dialog;

import android.content.DialogInterface;

class OrderCompleteClickListener2 implements DialogInterface.OnClickListener {

    final OrderCompleteDialog owner;

    OrderCompleteClickListener2(final OrderCompleteDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        if (i == 0) {
            owner.dialNumber(owner.orderInfo.value42);
        } else {
            owner.dialNumber(owner.orderInfo.value43);
        }
    }
}
