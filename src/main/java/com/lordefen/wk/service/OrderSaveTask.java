/*
 * Runnable for orders that passed filtering: it takes the sync type from the message's first
 * U+2502 field, default "U", and asks the order database to save the list under "A1" with Realm
 * callbacks.
 */
package com.lordefen.wk.service;

import com.lordefen.wk.response.HubOrderMessage;
import com.lordefen.wk.util2.CommonUtil;

import java.util.ArrayList;

class OrderSaveTask implements Runnable {
	final OrderListTcpListener owner;
	final HubOrderMessage response;
	/**
	 * Raw ArrayList of the orders to save; rawResponse is read only by the error callback's log.
	 */
	final ArrayList orders;
	final String rawResponse;

	OrderSaveTask(OrderListTcpListener owner, HubOrderMessage response, ArrayList orders, String rawResponse) {
		this.owner = owner;
		this.response = response;
		this.orders = orders;
		this.rawResponse = rawResponse;
	}

	@Override
	public void run() {
		String sAllType = "U";
		if (!CommonUtil.isEmpty2(response.message)) {
			String[] arrOutMsg = response.message.split("\u2502");	
			sAllType = arrOutMsg[0];
		}
		NewOrderPushService.orderDatabase.saveOrders(orders, sAllType, "A1", new SyncSuccessCallback3(this), new SyncErrorCallback2(this));
	}
}
