package com.lordefen.wk.database;

import io.realm.Realm;

/**
 * Acts only on the PushMessage class; MessageRepository.deleteAllMessages submits it.
 */
class DeleteAllMessagesTransaction implements Realm.Transaction {

    final MessageRepository owner;

    DeleteAllMessagesTransaction(MessageRepository owner) {
        this.owner = owner;
    }

    @Override
    public void a(Realm realm) {
        realm.a(PushMessage.class);
    }
}
