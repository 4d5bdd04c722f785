/*
 * Reads the first │-separated field of the order message to decide whether to delete all type-A3
 * orders. If it does not, the runnable records the sync date and sets PushAlarmManager.enabled
 * here; if it does, the delete callbacks do both.
 */
package com.lordefen.wk.service;

import com.lordefen.wk.response.HubOrderMessage;
import com.lordefen.wk.util2.CommonUtil;

// 전체 삭제 처리
class DeleteAllRunnable implements Runnable {
	final OrderListResponder owner;
	final HubOrderMessage order;
	
	DeleteAllRunnable(final OrderListResponder owner, final HubOrderMessage order) {
		this.owner = owner;
		this.order = order;
	}
	
	@Override
	public void run() {
		// sAllType(전체 삭제 여부) U:추가, A:전체 삭제
		String sAllType = "U";
		if (!CommonUtil.isEmpty2(order.message)) {
			// For example, "A│..." gives "A", and a message with no │ gives the whole message.
			sAllType = order.message.split("│")[0];
		}
		
		// 전체 삭제일때만
		if (CommonUtil.isEmpty2(sAllType) || !sAllType.equals("A")) {
			if (!CommonUtil.isEmpty2(order.value)) {
				owner.prefs.putString("LAST_LOGI_SYNC_DATE", order.value);
			}
			// This is the same final step the delete callbacks take, so the flag is set again on
			// every path.
			PushAlarmManager.enabled = true;
			return;
		}
		// 데이터 삭제
		PushAlarmManager.dbManager.deleteOrdersByType(
				"A3",
				new DeleteAllSuccessHandler(this), new DeleteAllErrorHandler(this));
	}
	
}
