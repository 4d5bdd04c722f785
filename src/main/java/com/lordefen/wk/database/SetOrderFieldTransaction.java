/*
 * Realm transaction that passes one field name and value to the repository's setOrderStatus, so
 * that the update runs inside a single Realm write.
 */
package com.lordefen.wk.database;

import io.realm.Realm;

class SetOrderFieldTransaction implements Realm.Transaction {
    final OrderDeliveryRepository owner;
    final String field;
    final String value;

    SetOrderFieldTransaction(OrderDeliveryRepository owner, String field, String value) {
        this.owner = owner;
        this.field = field;
        this.value = value;
    }

    @Override
    public void execute(Realm realm) {
        owner.setOrderStatus(realm, field, value);
    }
}
