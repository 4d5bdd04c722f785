/*
 * Handler that drives NewOrderPushService's order polling cycle through its static flags.
 */
package com.lordefen.wk.service;

import android.os.Handler;
import android.os.Message;

import com.lordefen.wk.util2.Logger2;

class ServiceMessageHandler extends Handler {
	final NewOrderPushService.LocalHandler localHandler;
	
	ServiceMessageHandler(final NewOrderPushService.LocalHandler localHandler) {
		this.localHandler = localHandler;
	}
	
	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
			// When active, this schedules a heartbeat, clears active so that only one load runs,
			// and loads pushes via localTcp; either way the check is scheduled again.
			case 1:
				// 주문접수 활성화 상태이면
				if (NewOrderPushService.active) {
					// 하트비트 확인
					localHandler.scheduleHeartbeat();
					// 주문접수 비활성
					NewOrderPushService.active = false;
					// PUSH 로딩
					NewOrderPushService.localTcp.processPushList();
				}
				// 다시 예약
				localHandler.scheduleCheck(false);
				break;
			// Reports the loading and active flags, then sets active again so that the next what-1
			// check loads.
			case 2:
				Logger2.reportException(NewOrderPushService.tag, "/주문로딩 실행 여부:" + NewOrderPushService.loading + "/주문 핸들러 실행 여부:" + NewOrderPushService.active);
				// 주문이벤트 활성
				NewOrderPushService.active = true;
				// 다시 예약
				localHandler.scheduleCheck(false);
				break;
		}
	}
}
