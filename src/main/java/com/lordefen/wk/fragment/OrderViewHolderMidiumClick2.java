/*
 * Click handler for the ViewHolderMidium rows that passes the DeliveryOrder stored as the clicked
 * view's tag to openNaverMap.
 */
package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

class OrderViewHolderMidiumClick2 implements View.OnClickListener {

    final MainListFragment.ViewHolderMidium holder;

    OrderViewHolderMidiumClick2(MainListFragment.ViewHolderMidium holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        try {
            // A null tag is passed on as null; a wrong type is caught and printed.
            holder.fragment.openNaverMap((DeliveryOrder) v.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
