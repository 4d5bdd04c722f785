/*
 * Click handler for a list row that passes the view tag, cast to DeliveryOrder, to the fragment's
 * openOrderMap.
 */
package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

class DbItemClickListener4 implements View.OnClickListener {

    final OrderListFragment4.ViewHolder holder;

    DbItemClickListener4(OrderListFragment4.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Exceptions from the cast or from openOrderMap are printed, not rethrown, so the click
        // does nothing.
        try {
            holder.fragment.openOrderMap((DeliveryOrder) v.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
