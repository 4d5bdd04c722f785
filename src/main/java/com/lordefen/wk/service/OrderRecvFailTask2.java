/*
 * Runnable that, when run, sets the static NewOrderPushService.active flag to true and logs the
 * given message at info level under an order-receive-failure prefix.
 */
package com.lordefen.wk.service;

class OrderRecvFailTask2 implements Runnable {

    final OrderListTcpListener owner;
    final String message;

    OrderRecvFailTask2(OrderListTcpListener owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        NewOrderPushService.active = true;
        NewOrderPushService.log.info("[ORDER RECV FAIL] " + message);
    }
}
