/*
 * Opens the order map for the DeliveryOrder stored as the clicked view's tag, through the fragment
 * of its holder. A tag of another type, or any exception from openOrderMap, is caught and logged.
 */
package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

class MidiumClickListener1 implements View.OnClickListener {
    final OrderListFragment4.ViewHolderMidiumQfc holder;

    MidiumClickListener1(OrderListFragment4.ViewHolderMidiumQfc viewHolder) {
        this.holder = viewHolder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        try {
            this.holder.fragment.openOrderMap((DeliveryOrder) view.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
