/*
 * Realm success callback for DeleteAllRunnable's delete of type-A3 orders; it logs, saves a
 * non-empty order value as LAST_LOGI_SYNC_DATE and sets PushAlarmManager.enabled to true.
 */
package com.lordefen.wk.service;

import com.lordefen.wk.util2.CommonUtil;

import io.realm.Realm;

class DeleteAllSuccessHandler implements Realm.Transaction.OnSuccess {
	final DeleteAllRunnable parent;
	
	DeleteAllSuccessHandler(final DeleteAllRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public void onSuccess() {
		PushAlarmManager.logger.info("[REALM SUCCESS] onSuccess deleteAll");
		if (!CommonUtil.isEmpty2(parent.order.value)) {
			parent.owner.prefs.putString("LAST_LOGI_SYNC_DATE", parent.order.value);
		}
		PushAlarmManager.enabled = true;
	}
	
}
