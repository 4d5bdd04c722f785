/*
 * Realm transaction that deletes only the DeliveryOrder rows whose ORDER_TYPE equals the given
 * type, and leaves rows of every other type in place.
 */
package com.lordefen.wk.database;

import io.realm.Realm;

class DeleteOrdersByTypeTransaction implements Realm.Transaction {
    final OrderDeliveryRepository owner;
    final String orderType;

    DeleteOrdersByTypeTransaction(OrderDeliveryRepository owner, String orderType) {
        this.owner = owner;
        this.orderType = orderType;
    }

    @Override
    public void execute(Realm realm) {
        // If no row has that ORDER_TYPE, the result is empty and nothing is deleted.
        realm.where(DeliveryOrder.class).equalTo("ORDER_TYPE", this.orderType)
                .findAll()
                .deleteAllFromRealm();
    }
}
