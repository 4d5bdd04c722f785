/*
 * Runnable for a reply with no order rows: only when the sync type is "A" does it delete stored
 * orders of type "A1" through Realm callbacks; any other type saves the date and reactivates the
 * service at once.
 */
package com.lordefen.wk.service;

import com.lordefen.wk.response.HubOrderMessage;
import com.lordefen.wk.util2.CommonUtil;

class DeleteAllTask implements Runnable {

	final OrderListTcpListener owner;
	final HubOrderMessage response;

	DeleteAllTask(OrderListTcpListener owner, HubOrderMessage response) {
		this.owner = owner;
		this.response = response;
	}

	@Override
	public void run() {
		String sAllType = "U";
		if (!CommonUtil.isEmpty2(response.message)) {
			// The type is the first field split on U+2502, e.g. "A│x" gives "A"; an empty message
			// keeps "U".
			String[] arrOutMsg = response.message.split("\u2502");	
			sAllType = arrOutMsg[0];
		}
		if (CommonUtil.isEmpty2(sAllType) || !sAllType.equals("A")) {
			if (!CommonUtil.isEmpty2(response.value)) {
				owner.prefs.putString("LAST_SYNC_DATE", response.value);
			}
			NewOrderPushService.active = true;
		} else {
			NewOrderPushService.orderDatabase.deleteOrdersByType("A1", new DeleteAllSuccessCallback2(this), new DeleteAllErrorCallback2(this));
		}
	}
}
