/*
 * Saves the received orders under type A3_HUB. The save is tagged with the first │-separated field
 * of the message, or "U" when the message is empty. The success callback advances the stored sync
 * date, and both callbacks reopen the receive gate.
 */
package com.lordefen.wk.service;

import java.util.ArrayList;

import com.lordefen.wk.response.HubOrderMessage;
import com.lordefen.wk.util2.CommonUtil;

class HubInsertTask implements Runnable {
	final OrderHubListener outer;
  final HubOrderMessage orderMessage;
  final ArrayList orderList;
  /**
   * Read only by the error callback, which logs it.
   */
  final String lastSyncDate;
  HubInsertTask(OrderHubListener outer, HubOrderMessage orderMessage, ArrayList orderList, String lastSyncDate) {
    this.outer = outer;
    this.orderMessage = orderMessage;
    this.orderList = orderList;
    this.lastSyncDate = lastSyncDate;
  }
  @Override
  public void run() {
    String sAllType = "U";
    if (!CommonUtil.isEmpty2((Object) orderMessage.message)) {
      sAllType = orderMessage.message.split("\u2502")[0];
    }

    OrderNotificationManager.hubDatabase.saveOrders(
            orderList
            , sAllType
            , "A3_HUB"
            , new SyncSuccessCallback(this)
            , new SyncErrorCallback(this));
  }
}
