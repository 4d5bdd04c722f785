/*
 * Logs a failed delete of the A3_HUB orders requested when order syncing stops.
 */
package com.lordefen.wk.service;

import io.realm.Realm;

final class DeleteHubErrorCallback implements Realm.Transaction.OnError {
  @Override
  public void onError(Throwable error) {
    OrderNotificationManager.log.info("[REALM ERROR] onError deleteAll:A3_HUB");
  }
}
