/*
 * After the delete-all succeeds, stores the message value as the last sync date when it is
 * non-empty, and reopens the receive gate for the next tick.
 */
package com.lordefen.wk.service;

import io.realm.Realm;

import com.lordefen.wk.util2.CommonUtil;

class SyncAllSuccessCallback implements Realm.Transaction.OnSuccess {
	final HubDeleteTask parent;
  SyncAllSuccessCallback(HubDeleteTask parent) {
    this.parent = parent;
	}
  @Override
  public void onSuccess() {
    OrderNotificationManager.log.info("[REALM SUCCESS] onSuccess deleteAll");

    if (!CommonUtil.isEmpty2((Object) parent.orderMessage.value)) {
      parent.outer.prefs.putString("LAST_HUB_SYNC_DATE", parent.orderMessage.value);
    }


    OrderNotificationManager.receiveEnabled = true;
  }
}
