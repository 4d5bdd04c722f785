/*
 * Realm success callback that only logs completion of the A1 delete through NewOrderPushService's
 * logger.
 */
package com.lordefen.wk.service;

import io.realm.Realm;

final class LogDeleteSuccessListener implements Realm.Transaction.OnSuccess {
	@Override
	public void onSuccess() {
		NewOrderPushService.log.info("[REALM SUCCESS] onSuccess deleteAll:A1");
	}
}
