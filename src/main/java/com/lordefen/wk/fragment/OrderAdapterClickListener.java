/*
 * Click handler that opens the order detail for the DeliveryOrder stored as the clicked view's
 * tag, through the adapter's fragment.
 */
package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;
import com.lordefen.wk.ui.DebouncedClickListener;

class OrderAdapterClickListener extends DebouncedClickListener {

    final MainListFragment.OrderAdapter adapter;

    OrderAdapterClickListener(MainListFragment.OrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDebouncedClick(View v) {
        try {
            // A null tag is passed on as null; a tag of another type fails the cast and is only
            // printed.
            adapter.fragment.openOrderDetail((DeliveryOrder) v.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
