/*
 * Runs after a Realm sync transaction commits. It sets PushAlarmManager.enabled again and saves
 * the order value as LAST_LOGI_SYNC_DATE, unless the value is empty, so the next requestOrderLog
 * sends that date.
 */
package com.lordefen.wk.service;

import com.lordefen.wk.util2.CommonUtil;

import io.realm.Realm;

class SyncSuccessCallback2 implements Realm.Transaction.OnSuccess {

    final SendOrderRunnable outer;

    SyncSuccessCallback2(SendOrderRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess() {
        PushAlarmManager.enabled = true;

        if (!CommonUtil.isEmpty2((Object) this.outer.order.value)) {
            SendOrderRunnable runnable = this.outer;
            runnable.owner.prefs.putString("LAST_LOGI_SYNC_DATE", runnable.order.value);
        }
    }

}
