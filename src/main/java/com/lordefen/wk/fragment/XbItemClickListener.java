/*
 * Opens the map for the DeliveryOrder in the clicked view's tag through OrderListFragment3's
 * static callOpenMap, passing the holder's fragment.
 */
package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

class XbItemClickListener implements View.OnClickListener {

    final OrderListFragment3.ViewHolder holder;

    XbItemClickListener(OrderListFragment3.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A tag of another type fails the cast, and the click is only logged.
        try {
            OrderListFragment3.callOpenMap(holder.fragment, (DeliveryOrder) v.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
