/*
 * Click handler that passes the DeliveryOrder stored as the clicked view's tag to the holder
 * fragment's openNaverMap.
 */
package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

class OrderViewHolderClick6 implements View.OnClickListener {

    final MainListFragment.ViewHolder holder;

    OrderViewHolderClick6(MainListFragment.ViewHolder holder) {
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
