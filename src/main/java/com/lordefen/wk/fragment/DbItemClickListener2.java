/*
 * Routes a row click to the holder's fragment, which opens the order map for the DeliveryOrder
 * held in the view tag.
 */
package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

class DbItemClickListener2 implements View.OnClickListener {

    final OrderListFragment4.ViewHolder holder;

    DbItemClickListener2(OrderListFragment4.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Any exception, including a failed cast of the tag, is printed and the click is dropped.
        try {
            holder.fragment.openOrderMap((DeliveryOrder) v.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
