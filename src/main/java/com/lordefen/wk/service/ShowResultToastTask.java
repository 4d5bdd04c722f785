/*
 * Shows the hub message text as a short toast through the application context; like any Toast, it
 * must run on a thread that has a Looper.
 */
package com.lordefen.wk.service;

import android.widget.Toast;

import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.response.HubOrderMessage;

class ShowResultToastTask implements Runnable {
	final OrderHubListener outer;
  final HubOrderMessage orderMessage;
  ShowResultToastTask(OrderHubListener outer, HubOrderMessage orderMessage) {
    this.outer = outer;
    this.orderMessage = orderMessage;
  }
  @Override
  public void run() {
    Toast.makeText(DeliveryApplication.getAppContext(), orderMessage.message, Toast.LENGTH_SHORT).show();
  }
}
