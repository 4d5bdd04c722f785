/*
 * Saves a received order list as type A3 through PushAlarmManager.dbManager, passing the first
 * │-separated field of the order message as the save mode. SyncSuccessCallback2 and
 * RealmErrorHandler then receive the Realm outcome.
 */
package com.lordefen.wk.service;

import java.util.ArrayList;

import com.lordefen.wk.response.HubOrderMessage;
import com.lordefen.wk.util2.CommonUtil;

// 수신한 주문 목록 저장
class SendOrderRunnable implements Runnable {
	final OrderListResponder owner;
	final HubOrderMessage order;
	final ArrayList orderList;
	final String syncDate;
	
	SendOrderRunnable(final OrderListResponder owner, final HubOrderMessage order, final ArrayList orderList, final String syncDate) {
		this.owner = owner;
		this.order = order;
		this.orderList = orderList;
		this.syncDate = syncDate;
	}
	
	@Override
	public void run() {
		// sAllType(전체 삭제 여부) U:추가, A:전체 삭제
		String sAllType = "U";
		// With an empty message the mode stays "U"; "A│..." yields "A".
		if (!CommonUtil.isEmpty2(order.message)) {
			sAllType = order.message.split("│")[0];
		}
		// 데이터 저장
		PushAlarmManager.dbManager.saveOrders(orderList,    // insert 용
				sAllType, "A3",
				new SyncSuccessCallback2(this), new RealmErrorHandler(this));
	}
	
}
