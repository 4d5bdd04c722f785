/*
 * Handles a hub reply by reading its type from the first │-separated field of the message. Type
 * "A" deletes all A3_HUB orders, and the delete callbacks then store the sync date and reopen the
 * receive gate. Any other type does both of these at once.
 */
package com.lordefen.wk.service;

import com.lordefen.wk.response.HubOrderMessage;
import com.lordefen.wk.util2.CommonUtil;

class HubDeleteTask implements Runnable {
	final OrderHubListener outer;
  final HubOrderMessage orderMessage;
  HubDeleteTask(OrderHubListener outer, HubOrderMessage orderMessage) {
    this.outer = outer;
    this.orderMessage = orderMessage;
  }
  @Override
  public void run() {
    // Defaults to "U" when the message is empty; for example, "A│..." yields "A".
    String sAllType = "U";
    if (!CommonUtil.isEmpty2((Object) orderMessage.message)) {
      sAllType = orderMessage.message.split("\u2502")[0];
    }

    if (!CommonUtil.isEmpty2((Object) sAllType) && sAllType.equals("A")) {
      OrderNotificationManager.hubDatabase.deleteOrdersByType(
              "A3_HUB"
              , new SyncAllSuccessCallback(this)
              , new SyncAllErrorCallback(this));

    } else {
      // An empty value keeps the previously stored sync date.
      if (!CommonUtil.isEmpty2((Object) orderMessage.value)) {
        outer.prefs.putString("LAST_HUB_SYNC_DATE", orderMessage.value);
      }
      OrderNotificationManager.receiveEnabled = true;
    }
  }
}
