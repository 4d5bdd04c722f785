/*
 * Opens the order map in the holder's OrderListFragment4 for the DeliveryOrder that the clicked
 * view carries as its tag.
 */
package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

class DbItemClickListener5 implements View.OnClickListener {

    final OrderListFragment4.ViewHolder holder;

    DbItemClickListener5(OrderListFragment4.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A mismatched tag type throws inside the try; the stack trace is printed and the click
        // ignored.
        try {
            holder.fragment.openOrderMap((DeliveryOrder) v.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
