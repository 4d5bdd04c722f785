package com.lordefen.wk.database;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

class ReadyOrdersTransaction implements Realm.Transaction {
    final OrderDeliveryRepository owner;

    ReadyOrdersTransaction(OrderDeliveryRepository owner) {
        this.owner = owner;
    }

    @Override
    public void execute(Realm realm) {
        // Processes ready orders oldest-first by string order of READY_CHANGE_DATE, so each
        // applyOrderDate call sees the earlier ones already handled.
        RealmResults<DeliveryOrder> orders = realm.where(DeliveryOrder.class)
                .equalTo("ORD_STATUS_CD", "2001")
                .findAll()
                .sort("READY_CHANGE_DATE", Sort.ASCENDING);
        if (orders != null) {
            for (DeliveryOrder temp : orders) {
                owner.applyOrderDate(realm, temp);
            }
        }
    }
}
