/*
 * Realm transaction error callback that writes one fixed deleteAll error line to
 * PushAlarmManager's logger.
 */
package com.lordefen.wk.service;

import io.realm.Realm;

final class DeleteAllErrorCallback
implements Realm.Transaction.OnError {
    DeleteAllErrorCallback() {
    }

    @Override
    public void onError(Throwable e) {
        PushAlarmManager.logger.info("[REALM ERROR] onError deleteAll:A3");
    }
}
