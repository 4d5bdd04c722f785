package com.lordefen.wk.util2;

import com.lordefen.wk.database.DeliveryOrder;

public class ItemDiffCallback extends android.support.v7.util.DiffUtil.ItemCallback<DeliveryOrder> {
    @Override
    public boolean areItemsTheSame(DeliveryOrder oldOrder,DeliveryOrder newOrder) {
        return oldOrder.getOrdNo().equals(newOrder.getOrdNo());
    }

    @Override
    public boolean areContentsTheSame(DeliveryOrder oldOrder, DeliveryOrder newOrder) {
        // Rows are fresh copies and show elapsed minutes, so every row is bound again on each
        // update.
        return false;
    }
}
