/*
 * Click handler for a ViewHolderQfc row that calls OrderListFragment3.callOpenMap with the row's
 * fragment and the view's tagged order.
 */
package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

class XbQfcItemClickListener2 implements View.OnClickListener {

    final OrderListFragment3.ViewHolderQfc holder;

    XbQfcItemClickListener2(OrderListFragment3.ViewHolderQfc holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Any exception, including a failed tag cast, is printed rather than rethrown.
        try {
            OrderListFragment3.callOpenMap(holder.fragment, (DeliveryOrder) v.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
