/*
 * Forwards a tap to openOrderMap on the holder's fragment, using the clicked view's tag as the
 * DeliveryOrder.
 */
package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

class DbItemClickListener6 implements View.OnClickListener {

    final OrderListFragment4.ViewHolder holder;

    DbItemClickListener6(OrderListFragment4.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A wrong tag type is caught here; only its stack trace is printed.
        try {
            holder.fragment.openOrderMap((DeliveryOrder) v.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
