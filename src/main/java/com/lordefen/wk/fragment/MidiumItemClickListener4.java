/*
 * Routes a tap on a medium row to OrderFragment.openMap, with the view tag as the order.
 */
package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

class MidiumItemClickListener4 implements View.OnClickListener {

    final OrderFragment.ViewHolderMidium holder;

    MidiumItemClickListener4(OrderFragment.ViewHolderMidium holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A failed cast or any other exception is only printed, so the click has no effect.
        try {
            holder.fragment.openMap((DeliveryOrder) v.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
