/*
 * Hands the DeliveryOrder in the clicked view's tag to the holder's fragment so it can open that
 * order's map.
 */
package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

class DbItemClickListener3 implements View.OnClickListener {

    final OrderListFragment4.ViewHolder holder;

    DbItemClickListener3(OrderListFragment4.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // If the tag is not a DeliveryOrder, the cast throws, and the catch only prints it.
        try {
            holder.fragment.openOrderMap((DeliveryOrder) v.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
