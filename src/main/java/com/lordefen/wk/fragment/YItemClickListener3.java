/*
 * Click handler for an OrderFragment row that opens the map for the order in the view tag.
 */
package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

class YItemClickListener3 implements View.OnClickListener {

    final OrderFragment.ViewHolder holder;

    YItemClickListener3(OrderFragment.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A wrong tag type throws on the cast; the catch only prints it.
        try {
            holder.fragment.openMap((DeliveryOrder) v.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
