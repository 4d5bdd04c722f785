/*
 * Realm write transaction carrying one order number and memo, which it passes to
 * OrderMemoRepository.upsertMemo when Realm runs it on its background thread.
 */
package com.lordefen.wk.database;

import io.realm.Realm;

class SaveOrderMemoTransaction implements Realm.Transaction {

    final OrderMemoRepository owner;
    final String orderNo;
    final String memo;

    SaveOrderMemoTransaction(OrderMemoRepository owner, String ordNo, String memo) {
        this.owner = owner;
        this.orderNo = ordNo;
        this.memo = memo;
    }

    @Override
    public void execute(Realm realm) {
        owner.upsertMemo(realm, this.orderNo, this.memo);
    }
}
