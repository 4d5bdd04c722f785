package com.lordefen.wk.util2;

import com.lordefen.wk.database.DeliveryOrder;

public class ItemDiffCallback extends a.b.g.e.d_2.ItemCallback<DeliveryOrder> {
    @Override
    public boolean b(DeliveryOrder oldOrder,DeliveryOrder newOrder) {
        return oldOrder.getOrdNo().equals(newOrder.getOrdNo());
    }

    @Override
    public boolean a(DeliveryOrder oldOrder, DeliveryOrder newOrder) {
        // Strictly less, so two orders with the same numeric SaAddr12 return false.
        return StringUtil.parseLong(oldOrder.getSaAddr12()) < StringUtil.parseLong(newOrder.getSaAddr12());
    }
}
