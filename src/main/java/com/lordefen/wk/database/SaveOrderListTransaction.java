/*
 * Carries an order code, approval Intent and vanType into a Realm async write, where execute hands
 * them to OrderListRepository.updateOrderList.
 */
package com.lordefen.wk.database;

import android.content.Intent;

import io.realm.Realm;

class SaveOrderListTransaction implements Realm.Transaction {
    final OrderListRepository repository;
    final String orderCode;
    final Intent data;
    final String vanType;

    SaveOrderListTransaction(OrderListRepository repository, String OrderCode, Intent data, String vanType) {
        this.repository = repository;
        this.orderCode = OrderCode;
        this.data = data;
        this.vanType = vanType;
    }

    @Override
    public void execute(Realm realm) {
        // A null order code skips the write entirely; since nothing throws, the caller's onSuccess
        // still runs.
        if (orderCode != null) {
            repository.updateOrderList(realm, orderCode, data , vanType);
        }
    }
}
