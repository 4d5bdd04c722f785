/*
 * Error callback for the local order update started by OrderUpdateTask2. It does the same as
 * OrderUpdateOnSuccess: it shows the server message with a fixed changed notice, posts
 * MenuItem(true) through MainThreadHolder and finishes the activity. The screen therefore closes
 * even when the local write fails.
 */
package com.lordefen.wk.activity;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.response.OrderUpdateResponse;
import com.lordefen.wk.util.MainThreadHolder;
import com.lordefen.wk.util.MenuItem;

import io.realm.Realm;

class OrderUpdateOnError implements Realm.Transaction.OnError {
	final OrderUpdateResponse result;
	final OrderUpdateTask2 outer;

	OrderUpdateOnError(OrderUpdateTask2 orderUpdateTask2, OrderUpdateResponse orderUpdateResponse) {
		this.outer = orderUpdateTask2;
		this.result = orderUpdateResponse;
	}

	@Override
	public void onError(Throwable error) {
		AppUtils.showDialog((Object) this.result.message, (Object) "변경되었습니다.");
		MainThreadHolder.getInstance().post(new MenuItem(true));
		this.outer.outer.activity.finish();
	}
}
