/*
 * Passes the clicked view's tag, cast to DeliveryOrder, to openMap on the holder's OrderFragment.
 */
package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

class YItemClickListener2 implements View.OnClickListener {

    final OrderFragment.ViewHolder holder;

    YItemClickListener2(OrderFragment.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Any exception here is printed, and the click is dropped.
        try {
            holder.fragment.openMap((DeliveryOrder) v.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
