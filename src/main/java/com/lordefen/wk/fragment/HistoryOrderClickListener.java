/*
 * Debounced click handler that casts the clicked view's tag to DeliveryOrder and hands it,
 * together with the adapter's fragment, to OrderListFragment3.callShowChargeDialog. A tag of
 * another type fails the cast and is only printed.
 */
package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;
import com.lordefen.wk.ui.DebouncedClickListener;

class HistoryOrderClickListener extends DebouncedClickListener {
    final OrderListFragment3.OrderAdapter adapter;

    HistoryOrderClickListener(OrderListFragment3.OrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDebouncedClick(View v) {
        try {
            DeliveryOrder deliveryOrder = (DeliveryOrder) v.getTag();
            OrderListFragment3.callShowChargeDialog(this.adapter.fragment, deliveryOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
