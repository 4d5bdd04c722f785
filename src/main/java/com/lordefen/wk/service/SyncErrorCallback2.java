/*
 * Failure handler for OrderSaveTask's save: it reactivates NewOrderPushService and logs the raw
 * response, leaving LAST_SYNC_DATE unchanged.
 */
package com.lordefen.wk.service;

import io.realm.Realm;

class SyncErrorCallback2 implements Realm.Transaction.OnError {

	final OrderSaveTask parent;
	
	SyncErrorCallback2(OrderSaveTask parent) {
		this.parent = parent;
	}

	@Override
	public void onError(Throwable ex) {
		NewOrderPushService.active = true;
		NewOrderPushService.log.info("[REALM ERROR] " + parent.rawResponse);
	}
}
