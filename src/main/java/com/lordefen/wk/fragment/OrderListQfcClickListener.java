package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

/**
 * Passes the clicked view's DeliveryOrder tag to OrderListFragment2.showOrderMap. A tag of
 * another type fails the cast and is logged.
 */
class OrderListQfcClickListener implements View.OnClickListener {
    final OrderListFragment2.ViewHolderQfc viewHolder;

    OrderListQfcClickListener(OrderListFragment2.ViewHolderQfc vh) {
        this.viewHolder = vh;
    }

    @Override
    public void onClick(View view) {
        try {
            DeliveryOrder deliveryOrder = (DeliveryOrder) view.getTag();
            this.viewHolder.fragment.showOrderMap(deliveryOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
