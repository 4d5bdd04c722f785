/*
 * Click handler for MainListFragment's ViewHolderMidium rows: it takes the DeliveryOrder stored as
 * the clicked view's tag and passes it to the holder's fragment through openOrderDetail.
 */
package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

class MediumHolderClickListener2 implements View.OnClickListener{
    final MainListFragment.ViewHolderMidium holder;
    MediumHolderClickListener2(MainListFragment.ViewHolderMidium holder){
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        try {
            // A tag of another type fails the cast, and the catch only prints it.
            DeliveryOrder order = (DeliveryOrder) view.getTag();
            holder.fragment.openOrderDetail(order);
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
