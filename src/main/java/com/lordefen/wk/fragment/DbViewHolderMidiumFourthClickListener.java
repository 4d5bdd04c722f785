package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

/**
 * Opens the order map for the DeliveryOrder stored as the clicked view's tag. Any failure,
 * including a tag of another type, is only logged.
 */
class DbViewHolderMidiumFourthClickListener implements View.OnClickListener {
    final OrderListFragment4.ViewHolderMidium holder;

    /**
     * Instantiates a new Db view holder midium fourth click listener.
     *
     * @param viewHolderMidium the view holder midium
     */
    DbViewHolderMidiumFourthClickListener(OrderListFragment4.ViewHolderMidium viewHolderMidium) {
        this.holder = viewHolderMidium;
    }

    @Override
    public void onClick(View view) {
        try {
            DeliveryOrder numberForConfirmation = (DeliveryOrder) view.getTag();
            holder.fragment.openOrderMap(numberForConfirmation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
