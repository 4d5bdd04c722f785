/*
 * Android Handler that turns MessageSyncManager's timer messages into work: what 1 starts a
 * message fetch, what 2 queues the pending-message check, others are ignored.
 */
package com.lordefen.wk.service;

import android.os.Handler;
import android.os.Message;

class LocalMessageHandler extends Handler {


	final MessageSyncManager.LocalHandler owner;

	LocalMessageHandler(MessageSyncManager.LocalHandler owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 1:
			MessageSyncManager.tcp.fetchMessages();
			break;
		case 2:
			MessageSyncManager.tcp.runSyncLater();
			break;
		default:
			break;
		}
	}
}
