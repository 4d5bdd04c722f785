/*
 * Realm write transaction, queued by OrderListRepository.deleteAllOrderLists, that removes every
 * OrderList row in one delete call.
 */
package com.lordefen.wk.database;

import io.realm.Realm;

class DeleteOrderListTransaction implements Realm.Transaction {
    final OrderListRepository repository;

    DeleteOrderListTransaction(OrderListRepository repository) {
        this.repository = repository;
    }

    @Override
    public void execute(Realm realm) {
        realm.delete(OrderList.class);

    }
}
