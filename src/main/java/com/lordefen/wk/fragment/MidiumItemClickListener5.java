/*
 * Opens the map for the DeliveryOrder tagged on the clicked view, via the ViewHolderMidium's
 * fragment.
 */
package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

class MidiumItemClickListener5 implements View.OnClickListener {

    final OrderFragment.ViewHolderMidium holder;

    MidiumItemClickListener5(OrderFragment.ViewHolderMidium holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A mismatched tag type is caught here, and its stack trace is printed.
        try {
            holder.fragment.openMap((DeliveryOrder) v.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
