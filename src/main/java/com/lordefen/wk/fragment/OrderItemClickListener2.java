/*
 * Starts the payment flow for the DeliveryOrder in the clicked view's tag, through the adapter's
 * fragment.
 */
package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;
import com.lordefen.wk.ui.DebouncedClickListener;

class OrderItemClickListener2 extends DebouncedClickListener {

    final OrderListFragment4.OrderAdapter holder;

    OrderItemClickListener2(OrderListFragment4.OrderAdapter holder) {
        this.holder = holder;
    }

    /**
     * DebouncedClickListener decides when this runs.
     */
    @Override
    public void onDebouncedClick(View v) {
        // A tag of another type fails the cast; it is only printed.
        try {
            holder.fragment.startPaymentFlow((DeliveryOrder) v.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
