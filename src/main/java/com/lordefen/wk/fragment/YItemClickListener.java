/*
 * Opens the map in the holder's OrderFragment for the DeliveryOrder stored in the clicked view's
 * tag.
 */
package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

class YItemClickListener implements View.OnClickListener {

    final OrderFragment.ViewHolder holder;

    YItemClickListener(OrderFragment.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A tag of another type fails the cast, and the click is only logged.
        try {
            holder.fragment.openMap((DeliveryOrder) v.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
