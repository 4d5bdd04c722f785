/*
 * Realm transaction success handler that only logs the completed deleteAll under
 * MessageSyncManager's tag through Logger2.error; it changes no state.
 */
package com.lordefen.wk.service;

import com.lordefen.wk.util2.Logger2;

import io.realm.Realm;

class DeleteAllLogSuccessCallback implements Realm.Transaction.OnSuccess {

	final RealMessageSyncTask parent;
	
	DeleteAllLogSuccessCallback(RealMessageSyncTask parent) {
		this.parent = parent;
	}
	
	@Override
	public void onSuccess() {
		Logger2.error(MessageSyncManager.tag, "onSuccess deleteAll");
		
	}
}
