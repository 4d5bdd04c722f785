/*
 * Handles LocalHandler's messages: what 1 is the per-second tick, and what 2 is the 15-second sync
 * timeout.
 */
package com.lordefen.wk.service;

import android.os.Handler;
import android.os.Message;

import com.lordefen.wk.util2.Logger2;

class TaskMessageHandler extends Handler {
	final OrderNotificationManager.LocalHandler owner;
  TaskMessageHandler(OrderNotificationManager.LocalHandler owner) {
		super();
		this.owner = owner;
	}
  @Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				// The timeout is armed and the gate closed before sending, so a reply that never
				// arrives is recovered by message 2.
				if (OrderNotificationManager.receiveEnabled) {
					owner.scheduleTimeout();
					OrderNotificationManager.receiveEnabled = false;
					OrderNotificationManager.tcp.handleReceive();
				}
				// The tick reschedules itself whether or not a sync was sent.
				owner.scheduleTick(false);
				break;
			case 2:
				Logger2.reportException(OrderNotificationManager.TAG, "/주문로딩 실행 여부:" + OrderNotificationManager.running + "/주문 핸들러 실행 여부:" + OrderNotificationManager.receiveEnabled);
        // Reopens the gate and restarts ticking, so syncing resumes after the report.
        OrderNotificationManager.receiveEnabled = true;
        owner.scheduleTick(false);
        break;
		}
	}
}
