/*
 * Realm transaction that forwards a key, a field name and a value to the repository's
 * setOrderStatusAndSeq, so that the update runs inside a single Realm write.
 */
package com.lordefen.wk.database;

import io.realm.Realm;

class SetOrderFieldWithValueTransaction implements Realm.Transaction {
    final OrderDeliveryRepository owner;
    final String key, field, value;

    SetOrderFieldWithValueTransaction(OrderDeliveryRepository owner, String key, String field, String value) {
        this.owner = owner;
        this.key = key;
        this.field = field;
        this.value = value;
    }

    @Override
    public void execute(Realm realm) {
        owner.setOrderStatusAndSeq(realm, key, field, value);
    }
}
