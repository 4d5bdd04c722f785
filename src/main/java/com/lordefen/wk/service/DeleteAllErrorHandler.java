/*
 * Realm error callback for the full delete started by DeleteAllRunnable: it still stores a
 * non-empty order value as LAST_LOGI_SYNC_DATE, then sets PushAlarmManager.enabled back to true.
 */
package com.lordefen.wk.service;

import com.lordefen.wk.util2.CommonUtil;

import io.realm.Realm;

class DeleteAllErrorHandler implements Realm.Transaction.OnError {
	final DeleteAllRunnable parent;
	
	DeleteAllErrorHandler(final DeleteAllRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public void onError(final Throwable error) {
		PushAlarmManager.logger.info("[REALM ERROR] onError deleteAll");
		if (!CommonUtil.isEmpty2(parent.order.value)) {
			parent.owner.prefs.putString("LAST_LOGI_SYNC_DATE", parent.order.value);
		}
		PushAlarmManager.enabled = true;
	}
	
}
