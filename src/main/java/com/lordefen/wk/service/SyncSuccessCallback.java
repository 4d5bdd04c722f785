/*
 * After the orders are saved, reopens the receive gate and advances the stored last sync date to
 * the message value, which the next request sends; an empty value keeps the old date.
 */
package com.lordefen.wk.service;

import io.realm.Realm;

import com.lordefen.wk.util2.CommonUtil;

class SyncSuccessCallback implements Realm.Transaction.OnSuccess {
	final HubInsertTask parent;
  SyncSuccessCallback(HubInsertTask parent) {
		this.parent = parent;
	}
  @Override
  public void onSuccess() {
    OrderNotificationManager.receiveEnabled = true;
    if (!CommonUtil.isEmpty2((Object) parent.orderMessage.value)) {
      parent.outer.prefs.putString("LAST_HUB_SYNC_DATE", parent.orderMessage.value);
    }
  }
}
