/*
 * Click handler that asks the holder's fragment to show the map for the DeliveryOrder stored as
 * the clicked view's tag.
 */
package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

class MapEventOneTimesClick implements View.OnClickListener {

    final OrderListFragment2.ViewHolder holder;

    MapEventOneTimesClick(OrderListFragment2.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        try {
            // A tag of another type fails the cast; the exception is only printed.
            holder.fragment.showOrderMap((DeliveryOrder) v.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
