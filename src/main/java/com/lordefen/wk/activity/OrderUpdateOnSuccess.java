/*
 * Success callback for the local order update started by OrderUpdateTask2. It shows the server
 * message with a fixed changed notice, posts MenuItem(true) through MainThreadHolder, then
 * finishes the activity reached through outer.outer.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.response.OrderUpdateResponse;
import com.lordefen.wk.util.MainThreadHolder;
import com.lordefen.wk.util.MenuItem;

import io.realm.Realm;

class OrderUpdateOnSuccess implements Realm.Transaction.OnSuccess {
	final OrderUpdateResponse result;
	final OrderUpdateTask2 outer;

	OrderUpdateOnSuccess(OrderUpdateTask2 outer, OrderUpdateResponse orderUpdateResponse) {
		this.outer = outer;
		this.result = orderUpdateResponse;
	}

	@Override
	public void onSuccess() {
		AppUtils.showDialog((Object) this.result.message, (Object) "변경되었습니다.");
		MainThreadHolder.getInstance().post(new MenuItem(true));
		this.outer.outer.activity.finish();
	}
}
