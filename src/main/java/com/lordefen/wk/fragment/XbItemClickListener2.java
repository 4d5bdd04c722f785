/*
 * Passes the holder's fragment and the view tag, cast to DeliveryOrder, to the static
 * OrderListFragment3.callOpenMap.
 */
package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

class XbItemClickListener2 implements View.OnClickListener {

    final OrderListFragment3.ViewHolder holder;

    XbItemClickListener2(OrderListFragment3.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Exceptions from the cast or from callOpenMap are printed, and the click is dropped.
        try {
            OrderListFragment3.callOpenMap(holder.fragment, (DeliveryOrder) v.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
