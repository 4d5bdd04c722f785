/*
 * Click handler for a medium-size order row that opens that order's map through the holder's
 * fragment.
 */
package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

class MidiumItemClickListener3 implements View.OnClickListener {

    final OrderFragment.ViewHolderMidium holder;

    MidiumItemClickListener3(OrderFragment.ViewHolderMidium holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The DeliveryOrder comes from the view tag; a wrong type is caught and logged.
        try {
            holder.fragment.openMap((DeliveryOrder) v.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
