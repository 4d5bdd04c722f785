/*
 * Handles a tap on a row of the order list. The row view's tag carries its DeliveryOrder, which
 * goes to the owning fragment's openReceipt; DebouncedClickListener filters out repeated taps.
 */
package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;
import com.lordefen.wk.ui.DebouncedClickListener;

class OrderFragmentAdapterClickListener extends DebouncedClickListener {
    final OrderFragment.OrderAdapter adapter;

    OrderFragmentAdapterClickListener(OrderFragment.OrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDebouncedClick(View v) {
        try {
            // A tag of another type fails the cast, and that failure is only logged, so the tap
            // does nothing.
            DeliveryOrder deliveryOrder = (DeliveryOrder) v.getTag();
            this.adapter.fragment.openReceipt(deliveryOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
