package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

/**
 * Passes the clicked view's DeliveryOrder tag to MainListFragment.openNaverMap. A tag of
 * the wrong type fails the cast and is only logged.
 */
class MidiumQfcItemClickListener implements View.OnClickListener {
    final MainListFragment.ViewHolderMidiumQfc viewHolder;

    MidiumQfcItemClickListener(MainListFragment.ViewHolderMidiumQfc vh) {
        this.viewHolder = vh;
    }

    @Override
    public void onClick(View view) {
        try {
            DeliveryOrder deliveryOrder = (DeliveryOrder) view.getTag();
            this.viewHolder.fragment.openNaverMap(deliveryOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
