/*
 * Opens the map for the DeliveryOrder stored as the clicked view's tag, through the holder's
 * fragment. A tag of another type, or any exception from openMap, is caught and logged.
 */
package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

class BoardClickListener6 implements View.OnClickListener {
    final OrderFragment.ViewHolderQfc holder;

    BoardClickListener6(OrderFragment.ViewHolderQfc viewHolder) {
        this.holder = viewHolder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        try {
            this.holder.fragment.openMap((DeliveryOrder) view.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
