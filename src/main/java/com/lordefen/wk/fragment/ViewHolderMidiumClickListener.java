/*
 * Click handler for an OrderFragment.ViewHolderMidium row: the DeliveryOrder stored as the clicked
 * view's tag is passed to the holder fragment's openMap, and a missing or wrongly typed tag ends
 * in a printed stack trace.
 */
package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

class ViewHolderMidiumClickListener implements View.OnClickListener {
    final OrderFragment.ViewHolderMidium holder;

    /**
     * Instantiates a new View holder midium click listener.
     *
     * @param viewHolderMidium the view holder midium
     */
    ViewHolderMidiumClickListener(OrderFragment.ViewHolderMidium viewHolderMidium) {
        this.holder = viewHolderMidium;
    }

    @Override
    public void onClick(View view) {
        try {
            DeliveryOrder numberForConfirmation = (DeliveryOrder) view.getTag();
            holder.fragment.openMap(numberForConfirmation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
