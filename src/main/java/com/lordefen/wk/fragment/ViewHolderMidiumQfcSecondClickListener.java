package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

/**
 * Opens the map for the DeliveryOrder stored as the clicked view's tag. Any failure, including a
 * tag of another type, is only logged.
 */
class ViewHolderMidiumQfcSecondClickListener implements View.OnClickListener {
    final OrderFragment.ViewHolderMidiumQfc holder;

    /**
     * Instantiates a new View holder midium qfc second click listener.
     *
     * @param viewHolderMidiumQfc the view holder midium qfc
     */
    ViewHolderMidiumQfcSecondClickListener(OrderFragment.ViewHolderMidiumQfc viewHolderMidiumQfc) {
        this.holder = viewHolderMidiumQfc;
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
