/*
 * Routes a tap on a ViewHolderQfc row to the static callOpenMap, with the DeliveryOrder taken from
 * the view tag.
 */
package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

class XbQfcItemClickListener3 implements View.OnClickListener {

    final OrderListFragment3.ViewHolderQfc holder;

    XbQfcItemClickListener3(OrderListFragment3.ViewHolderQfc holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A wrong tag type is caught here; only its stack trace is printed.
        try {
            OrderListFragment3.callOpenMap(holder.fragment, (DeliveryOrder) v.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
