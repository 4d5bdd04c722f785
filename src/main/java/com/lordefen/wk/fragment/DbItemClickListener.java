/*
 * Opens the owning fragment's order map for the DeliveryOrder stored in the clicked row view's
 * tag.
 */
package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

class DbItemClickListener implements View.OnClickListener {

    final OrderListFragment4.ViewHolder holder;

    DbItemClickListener(OrderListFragment4.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A tag of another type fails the cast, and the click is only logged.
        try {
            holder.fragment.openOrderMap((DeliveryOrder) v.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
