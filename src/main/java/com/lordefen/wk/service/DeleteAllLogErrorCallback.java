/*
 * Realm transaction error handler that logs a failed deleteAll, with its throwable, under
 * MessageSyncManager's tag; it changes no state.
 */
package com.lordefen.wk.service;

import com.lordefen.wk.util2.Logger2;

import io.realm.Realm;

class DeleteAllLogErrorCallback implements Realm.Transaction.OnError {

	final RealMessageSyncTask parent;
	
	DeleteAllLogErrorCallback(RealMessageSyncTask parent) {
		this.parent = parent;
	}
	
	@Override
	public void onError(Throwable ex) {
		Logger2.logError(MessageSyncManager.tag, "onError deleteAll", ex);
	}
}
