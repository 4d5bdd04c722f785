/*
 * After a failed order save, reopens the receive gate and logs the previous sync date; the stored
 * date stays unchanged, so the next request resends it.
 */
package com.lordefen.wk.service;

import io.realm.Realm;

class SyncErrorCallback implements Realm.Transaction.OnError {
	final HubInsertTask parent;
  SyncErrorCallback(HubInsertTask parent) {
		this.parent = parent;
	}
  @Override
  public void onError(Throwable error) {
    OrderNotificationManager.receiveEnabled = true;
    OrderNotificationManager.log.info("[REALM ERROR] " + parent.lastSyncDate);
  }
}
