package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

/**
 * Passes the DeliveryOrder stored in the clicked view's tag to
 * MainListFragment.openNaverMap for this holder's fragment.
 */
class MidiumQfcClickListener implements View.OnClickListener {
    final MainListFragment.ViewHolderMidiumQfc viewHolder;

    MidiumQfcClickListener(MainListFragment.ViewHolderMidiumQfc vh) {
        this.viewHolder = vh;
    }

    @Override
    public void onClick(View view) {
        // If the tag is not a DeliveryOrder, the cast throws and the error is only logged.
        try {
            DeliveryOrder deliveryOrder = (DeliveryOrder) view.getTag();
            this.viewHolder.fragment.openNaverMap(deliveryOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
