/*
 * On click, hands the view's DeliveryOrder tag to openOrderMap on the holder's fragment.
 */
package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

class ItemTagClickListenerC implements View.OnClickListener {
    final OrderListFragment4.ViewHolderQfc holder;

    ItemTagClickListenerC(OrderListFragment4.ViewHolderQfc holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        try {
            // A failed cast or a failure inside openOrderMap is caught and printed, not rethrown.
            holder.fragment.openOrderMap((DeliveryOrder)v.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
