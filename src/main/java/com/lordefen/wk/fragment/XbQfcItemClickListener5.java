/*
 * Opens the map for the order tagged on the clicked view through the static callOpenMap, using the
 * ViewHolderQfc's fragment.
 */
package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

class XbQfcItemClickListener5 implements View.OnClickListener {

    final OrderListFragment3.ViewHolderQfc holder;

    XbQfcItemClickListener5(OrderListFragment3.ViewHolderQfc holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A tag that is not a DeliveryOrder throws inside the try and is only logged.
        try {
            OrderListFragment3.callOpenMap(holder.fragment, (DeliveryOrder) v.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
