/*
 * Realm transaction that removes every OrderMemo row when OrderMemoRepository.deleteAllMemos runs
 * it asynchronously.
 */
package com.lordefen.wk.database;

import io.realm.Realm;

class DeleteAllOrderMemosTransaction implements Realm.Transaction {

    final OrderMemoRepository owner;

    DeleteAllOrderMemosTransaction(OrderMemoRepository owner) {
        this.owner = owner;
    }

    @Override
    public void execute(Realm realm) {
        realm.delete(OrderMemo.class);
    }
}
