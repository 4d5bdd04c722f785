/*
 * Success handler for DeleteAllTask's order deletion: it logs, saves a non-empty response value as
 * LAST_SYNC_DATE and sets NewOrderPushService.active to true, the same steps as the error handler.
 */
package com.lordefen.wk.service;

import com.lordefen.wk.util2.CommonUtil;

import io.realm.Realm;

class DeleteAllSuccessCallback2 implements Realm.Transaction.OnSuccess {

	final DeleteAllTask parent;
	
	DeleteAllSuccessCallback2(DeleteAllTask parent) {
		this.parent = parent;
	}
	
	@Override
	public void onSuccess() {
		NewOrderPushService.log.info("[REALM SUCCESS] onSuccess deleteAll");

		if (!CommonUtil.isEmpty2(parent.response.value)) {
			parent.owner.prefs.putString("LAST_SYNC_DATE", parent.response.value);
		}
		NewOrderPushService.active = true;
	}
}
