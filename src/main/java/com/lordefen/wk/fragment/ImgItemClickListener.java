/*
 * Opens the map in the holder's OrderFragment for the DeliveryOrder in the clicked view's tag.
 */
package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

class ImgItemClickListener implements View.OnClickListener {

    final OrderFragment.ViewHolder holder;

    ImgItemClickListener(OrderFragment.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A tag of another type fails the cast; the exception is printed and the click is dropped.
        try {
            holder.fragment.openMap((DeliveryOrder) v.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
