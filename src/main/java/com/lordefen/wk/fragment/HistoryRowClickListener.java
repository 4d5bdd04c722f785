package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

/**
 * Passes the clicked view's DeliveryOrder tag to OrderListFragment3.callOpenMap. A wrong tag
 * type is logged and ignored.
 */
class HistoryRowClickListener implements View.OnClickListener {
    final OrderListFragment3.ViewHolder viewHolder;

    HistoryRowClickListener(OrderListFragment3.ViewHolder vh) {
        this.viewHolder = vh;
    }

    @Override
    public void onClick(View view) {
        try {
            DeliveryOrder deliveryOrder = (DeliveryOrder) view.getTag();
            OrderListFragment3.callOpenMap(this.viewHolder.fragment, deliveryOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
