/*
 * After a failed delete-all, still stores the message value as the last sync date when it is
 * non-empty, and reopens the receive gate so syncing continues.
 */
package com.lordefen.wk.service;

import io.realm.Realm;

import com.lordefen.wk.util2.CommonUtil;

class SyncAllErrorCallback implements Realm.Transaction.OnError {
	final HubDeleteTask parent;
  SyncAllErrorCallback(HubDeleteTask parent) {
		this.parent = parent;
	}
  @Override
  public void onError(Throwable error) {
    OrderNotificationManager.log.info("[REALM ERROR] onError deleteAll");

    if (!CommonUtil.isEmpty2((Object) parent.orderMessage.value)) {
      parent.outer.prefs.putString("LAST_HUB_SYNC_DATE", parent.orderMessage.value);
    }

    OrderNotificationManager.receiveEnabled = true;
  }
}
