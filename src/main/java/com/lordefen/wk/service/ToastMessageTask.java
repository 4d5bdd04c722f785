/*
 * Runnable that displays the given HubOrderMessage's message field as a short toast using the
 * application context.
 */
package com.lordefen.wk.service;

import android.widget.Toast;

import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.HubOrderMessage;

class ToastMessageTask implements Runnable {

    final OrderListTcpListener owner;
    /**
     * Its message field supplies the toast text.
     */
    final HubOrderMessage message;

    ToastMessageTask(OrderListTcpListener owner, HubOrderMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(DeliveryApplication.getAppContext(), message.message, Toast.LENGTH_SHORT).show();
    }
}
