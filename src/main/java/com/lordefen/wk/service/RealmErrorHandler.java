/*
 * Realm error callback for SendOrderRunnable's save. It sets PushAlarmManager.enabled back to true
 * and logs the failure with the sync date, but does not store that date.
 */
package com.lordefen.wk.service;

import com.lordefen.wk.util2.Logger2;

import io.realm.Realm;

class RealmErrorHandler implements Realm.Transaction.OnError {
	final SendOrderRunnable parent;
	
	RealmErrorHandler(final SendOrderRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public void onError(final Throwable error) {
		PushAlarmManager.enabled = true;
		Logger2.error(PushAlarmManager.tag, "[REALM ERROR]");
		PushAlarmManager.logger.info("[REALM ERROR] " + parent.syncDate);
	}
}
