/*
 * Forwards the clicked view's DeliveryOrder tag and the ViewHolderQfc's fragment to
 * OrderListFragment3.callOpenMap to show that order's map.
 */
package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

class XbQfcItemClickListener4 implements View.OnClickListener {

    final OrderListFragment3.ViewHolderQfc holder;

    XbQfcItemClickListener4(OrderListFragment3.ViewHolderQfc holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A failed cast or other exception is printed, so the click has no effect.
        try {
            OrderListFragment3.callOpenMap(holder.fragment, (DeliveryOrder) v.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
