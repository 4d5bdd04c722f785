/*
 * Realm transaction that deletes every stored DeliveryOrder, whatever its ORDER_TYPE, in a single
 * write when executed.
 */
package com.lordefen.wk.database;

import io.realm.Realm;

class DeleteAllOrdersTransaction implements Realm.Transaction {
    final OrderDeliveryRepository owner;

    DeleteAllOrdersTransaction(OrderDeliveryRepository owner) {
        this.owner = owner;
    }

    @Override
    public void execute(Realm realm) {
        realm.delete(DeliveryOrder.class);
    }
}
