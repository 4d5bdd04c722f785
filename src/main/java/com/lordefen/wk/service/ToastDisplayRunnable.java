/*
 * Shows the order's message as a short toast using the application context; as a Runnable, it must
 * run on a thread with a looper, such as the main thread.
 */
package com.lordefen.wk.service;

import android.widget.Toast;

import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.HubOrderMessage;

class ToastDisplayRunnable implements Runnable {
	final OrderListResponder owner;
	final HubOrderMessage order;
	
	ToastDisplayRunnable(final OrderListResponder owner, final HubOrderMessage order) {
		this.owner = owner;
		this.order = order;
	}
	
	@Override
	public void run() {
		Toast.makeText(DeliveryApplication.getAppContext(), order.message, Toast.LENGTH_SHORT).show();
	}
}
