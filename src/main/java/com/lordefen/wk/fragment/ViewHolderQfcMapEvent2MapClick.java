/*
 * Click handler that starts the fragment's payment flow for the DeliveryOrder stored as the
 * clicked view's tag.
 */
package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

class ViewHolderQfcMapEvent2MapClick implements View.OnClickListener {

    final OrderListFragment4.ViewHolderQfc holder;

    ViewHolderQfcMapEvent2MapClick(OrderListFragment4.ViewHolderQfc holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        try {
            // A null tag is passed on as null; a tag of another type fails the cast and is only
            // printed.
            holder.fragment.startPaymentFlow((DeliveryOrder) v.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
