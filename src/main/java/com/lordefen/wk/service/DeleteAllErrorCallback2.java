/*
 * Failure handler for DeleteAllTask's order deletion: it logs, still saves a non-empty response
 * value as LAST_SYNC_DATE, and sets NewOrderPushService.active back to true.
 */
package com.lordefen.wk.service;

import com.lordefen.wk.util2.CommonUtil;

import io.realm.Realm;

class DeleteAllErrorCallback2 implements Realm.Transaction.OnError {

	final DeleteAllTask parent;
	
	DeleteAllErrorCallback2(DeleteAllTask parent) {
		this.parent = parent;
	}
	
	@Override
	public void onError(Throwable ex) {
		NewOrderPushService.log.info("[REALM ERROR] onError deleteAll");

		if (!CommonUtil.isEmpty2(parent.response.value)) {
			parent.owner.prefs.putString("LAST_SYNC_DATE", parent.response.value);
		}
		NewOrderPushService.active = true;
	}
}
