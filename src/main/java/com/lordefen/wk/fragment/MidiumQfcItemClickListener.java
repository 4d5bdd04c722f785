package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

/**
 * Passes the clicked view's DeliveryOrder tag to QfcOrderListFragment.handleOrderClick. A tag of
 * the wrong type fails the cast and is only logged.
 */
class MidiumQfcItemClickListener implements View.OnClickListener {
    final QfcOrderListFragment.ViewHolderMidiumQfc viewHolder;

    MidiumQfcItemClickListener(QfcOrderListFragment.ViewHolderMidiumQfc vh) {
        this.viewHolder = vh;
    }

    @Override
    public void onClick(View view) {
        try {
            DeliveryOrder deliveryOrder = (DeliveryOrder) view.getTag();
            QfcOrderListFragment.handleOrderClick(this.viewHolder.fragment, deliveryOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
