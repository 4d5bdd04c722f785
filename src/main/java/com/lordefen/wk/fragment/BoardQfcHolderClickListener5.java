package com.lordefen.wk.fragment;

import android.view.View;

import com.lordefen.wk.database.DeliveryOrder;

class BoardQfcHolderClickListener5 implements View.OnClickListener{
    final OrderListFragment2.ViewHolderQfc holder;
    BoardQfcHolderClickListener5(OrderListFragment2.ViewHolderQfc holder){
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The row's tag must hold a DeliveryOrder; a wrong tag type or any failure in
        // showOrderComplete is only printed.
        try {
            DeliveryOrder order = (DeliveryOrder) view.getTag();
            holder.fragment.showOrderComplete(order);
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
