package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

class OrderViewHolderMidiumClick2 implements View.OnClickListener {

    final OrderListFragment.ViewHolderMidium holder;

    OrderViewHolderMidiumClick2(OrderListFragment.ViewHolderMidium holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        try {
            holder.fragment.onOrderViewClick((DeliveryOrder) v.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
