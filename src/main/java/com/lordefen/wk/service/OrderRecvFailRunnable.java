/*
 * After an order list could not be received, sets PushAlarmManager.enabled back to true and logs
 * the given failure message.
 */
package com.lordefen.wk.service;

class OrderRecvFailRunnable implements Runnable {
	final OrderListResponder owner;
	final String message;
	
	OrderRecvFailRunnable(final OrderListResponder owner, final String message) {
		this.owner = owner;
		this.message = message;
	}
	
	@Override
	public void run() {
		PushAlarmManager.enabled = true;
		PushAlarmManager.logger.info("[ORDER RECV FAIL] " + message);
	}
	
}
