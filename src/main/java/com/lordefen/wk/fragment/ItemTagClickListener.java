/*
 * Passes the clicked view's DeliveryOrder tag to the holder fragment's openOrderMap.
 */
package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

class ItemTagClickListener implements View.OnClickListener {
    final OrderListFragment4.ViewHolderQfc holder;

    ItemTagClickListener(OrderListFragment4.ViewHolderQfc holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        try {
            // A tag of another type is caught and printed; a null tag passes through as null.
            holder.fragment.openOrderMap((DeliveryOrder)v.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
