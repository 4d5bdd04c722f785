/*
 * Runs after a failed hub receive: it reopens the receive gate so the next tick can send another
 * sync, and logs the message.
 */
package com.lordefen.wk.service;

class OrderRecvFailTask implements Runnable {
	final OrderHubListener outer;
  final String message;
  OrderRecvFailTask(OrderHubListener outer, String message) {
    this.outer = outer;
    this.message = message;
  }
  @Override
  public void run() {
    OrderNotificationManager.receiveEnabled = true;
    OrderNotificationManager.log.info("[ORDER RECV FAIL] " + message);
  }
}
