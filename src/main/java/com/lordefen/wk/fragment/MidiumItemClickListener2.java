/*
 * Passes the clicked view's tag, cast to DeliveryOrder, to openMap on the ViewHolderMidium's
 * fragment.
 */
package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

class MidiumItemClickListener2 implements View.OnClickListener {

    final OrderFragment.ViewHolderMidium holder;

    MidiumItemClickListener2(OrderFragment.ViewHolderMidium holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Exceptions from the cast or from openMap are printed, not rethrown.
        try {
            holder.fragment.openMap((DeliveryOrder) v.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
