package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

/**
 * Passes the clicked view's DeliveryOrder tag to MainListFragment.openNaverMap. A wrong
 * tag type is logged and ignored.
 */
class QfcCellClickListener implements View.OnClickListener {
    final MainListFragment.ViewHolderQfc viewHolder;

    QfcCellClickListener(MainListFragment.ViewHolderQfc vh) {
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
