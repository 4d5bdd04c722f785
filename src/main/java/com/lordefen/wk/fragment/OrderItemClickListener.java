package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

/**
 * Passes the clicked view's DeliveryOrder tag to OrderFragment.openMap. A wrong tag type
 * is logged and ignored.
 */
class OrderItemClickListener implements View.OnClickListener {
    final OrderFragment.ViewHolder viewHolder;

    OrderItemClickListener(OrderFragment.ViewHolder vh) {
        this.viewHolder = vh;
    }

    @Override
    public void onClick(View view) {
        try {
            DeliveryOrder deliveryOrder = (DeliveryOrder) view.getTag();
            this.viewHolder.fragment.openMap(deliveryOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
