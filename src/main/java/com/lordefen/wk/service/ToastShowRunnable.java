/*
 * Same behavior as ToastDisplayRunnable: it shows a short toast of the order message using the
 * application context, run on a looper thread such as the main thread.
 */
package com.lordefen.wk.service;

import android.widget.Toast;

import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.HubOrderMessage;

class ToastShowRunnable implements Runnable {
	final OrderListResponder owner;
	final HubOrderMessage order;
	
	ToastShowRunnable(final OrderListResponder owner, final HubOrderMessage order) {
		this.owner = owner;
		this.order = order;
	}
	
	@Override
	public void run() {
		Toast.makeText(DeliveryApplication.getAppContext(), order.message, Toast.LENGTH_SHORT).show();
	}
}
