/*
 * Realm transaction that removes every PushMessage row when MessageRepository.deleteAllMessages
 * runs it asynchronously.
 */
package com.lordefen.wk.database;

import io.realm.Realm;

class DeleteAllMessagesTransaction implements Realm.Transaction {

    final MessageRepository owner;

    DeleteAllMessagesTransaction(MessageRepository owner) {
        this.owner = owner;
    }

    @Override
    public void execute(Realm realm) {
        realm.delete(PushMessage.class);
    }
}
