/*
 * Opens the map in the medium row holder's fragment for the DeliveryOrder stored in the clicked
 * view's tag.
 */
package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

class MidiumItemClickListener implements View.OnClickListener {

    final OrderFragment.ViewHolderMidium holder;

    MidiumItemClickListener(OrderFragment.ViewHolderMidium holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A tag that is not a DeliveryOrder throws, and the catch only prints it.
        try {
            holder.fragment.openMap((DeliveryOrder) v.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
