package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

/**
 * Passes the clicked view's DeliveryOrder tag to QfcOrderListFragment.handleOrderClick. A wrong
 * tag type is logged and ignored.
 */
class QfcLineClickListener implements View.OnClickListener {
    final QfcOrderListFragment.ViewHolderQfc viewHolder;

    QfcLineClickListener(QfcOrderListFragment.ViewHolderQfc vh) {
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
