package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;
import com.lordefen.wk.ui.DebouncedClickListener;

class OrderAdapterClickListener extends DebouncedClickListener {
    final OrderFragment.OrderAdapter adapter;

    OrderAdapterClickListener(OrderFragment.OrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDebouncedClick(View v) {
        try {
            DeliveryOrder deliveryOrder = (DeliveryOrder) v.getTag();
            OrderFragment.handleOrderTap(this.adapter.fragment, deliveryOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
