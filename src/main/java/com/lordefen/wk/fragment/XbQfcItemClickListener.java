/*
 * Opens the order map for a ViewHolderQfc row by handing its fragment and the tagged DeliveryOrder
 * to OrderListFragment3.callOpenMap.
 */
package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

class XbQfcItemClickListener implements View.OnClickListener {

    final OrderListFragment3.ViewHolderQfc holder;

    XbQfcItemClickListener(OrderListFragment3.ViewHolderQfc holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // If the tag is not a DeliveryOrder, the cast throws and the catch only prints it.
        try {
            OrderListFragment3.callOpenMap(holder.fragment, (DeliveryOrder) v.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
