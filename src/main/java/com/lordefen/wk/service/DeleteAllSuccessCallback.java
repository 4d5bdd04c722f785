/*
 * Realm transaction success callback that writes one fixed deleteAll success line to
 * PushAlarmManager's logger.
 */
package com.lordefen.wk.service;

import io.realm.Realm;

final class DeleteAllSuccessCallback
implements Realm.Transaction.OnSuccess {
    DeleteAllSuccessCallback() {
    }

    @Override
    public void onSuccess() {
        PushAlarmManager.logger.info("[REALM SUCCESS] onSuccess deleteAll:A3");
    }
}
