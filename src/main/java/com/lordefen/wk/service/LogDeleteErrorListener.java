/*
 * Realm error callback that only logs the failure of the A1 delete through NewOrderPushService's
 * logger.
 */
package com.lordefen.wk.service;

import io.realm.Realm;

final class LogDeleteErrorListener implements Realm.Transaction.OnError {
	@Override
	public void onError(final Throwable error) {
		NewOrderPushService.log.info("[REALM ERROR] onError deleteAll:A1");
	}
}
