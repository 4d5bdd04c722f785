/*
 * Realm write transaction that upserts each PushMessage in the list through
 * MessageRepository.upsertMessage; a null list writes nothing, and upsertMessage skips null
 * entries.
 */
package com.lordefen.wk.database;

import io.realm.Realm;

import java.util.ArrayList;

class SaveMessagesTransaction implements Realm.Transaction {

    final MessageRepository owner;
    final ArrayList messages;

    SaveMessagesTransaction(MessageRepository owner, ArrayList messages) {
        this.owner = owner;
        this.messages = messages;
    }

    @Override
    public void execute(Realm realm) {
        if (messages != null) {
            for (PushMessage temp : (ArrayList<PushMessage>)messages) {
                owner.upsertMessage(realm, temp);
            }
        }
    }
}
