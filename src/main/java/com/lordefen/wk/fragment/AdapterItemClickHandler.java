/*
 * Click handler for order rows that passes the DeliveryOrder stored as the clicked view's tag to
 * the adapter's fragment for its completion screen.
 */
package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;
import com.lordefen.wk.ui.DebouncedClickListener;

class AdapterItemClickHandler extends DebouncedClickListener {

    final OrderListFragment2.OrderAdapter adapter;

    AdapterItemClickHandler(OrderListFragment2.OrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDebouncedClick(View v) {
        try {
            // A null tag passes through as null; a tag of another type throws ClassCastException,
            // which is caught and printed, so the click then does nothing.
            adapter.fragment.showOrderComplete((DeliveryOrder) v.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
