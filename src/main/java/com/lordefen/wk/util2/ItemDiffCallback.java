package com.lordefen.wk.util2;

import com.lordefen.wk.database.DeliveryOrder;

public class ItemDiffCallback extends android.support.v7.util.DiffUtil.ItemCallback<DeliveryOrder> {
    @Override
    public boolean areItemsTheSame(DeliveryOrder oldOrder,DeliveryOrder newOrder) {
        return oldOrder.getOrdNo().equals(newOrder.getOrdNo());
    }

    @Override
    public boolean areContentsTheSame(DeliveryOrder oldOrder, DeliveryOrder newOrder) {
        // Strictly less, so two orders with the same numeric SaAddr12 return false.
        return StringUtil.parseLong(oldOrder.getSaAddr12()) < StringUtil.parseLong(newOrder.getSaAddr12());
    }
}
