/*
 * Success handler for OrderSaveTask's save: it reactivates NewOrderPushService and, when the
 * response value is non-empty, stores it under LAST_SYNC_DATE.
 */
package com.lordefen.wk.service;

import com.lordefen.wk.util2.CommonUtil;

import io.realm.Realm;

class SyncSuccessCallback3 implements Realm.Transaction.OnSuccess {

	final OrderSaveTask parent;
	
	SyncSuccessCallback3(OrderSaveTask parent) {
		this.parent = parent;
	}

	@Override
	public void onSuccess() {
		NewOrderPushService.active = true;
		if (!CommonUtil.isEmpty2(parent.response.value)) {
			parent.owner.prefs.putString("LAST_SYNC_DATE", parent.response.value);
		}
	}
}
