/*
 * Logs a completed delete of the A3_HUB orders requested when order syncing stops.
 */
package com.lordefen.wk.service;

import io.realm.Realm;

final class DeleteHubSuccessCallback implements Realm.Transaction.OnSuccess {
  @Override
  public void onSuccess() {
    OrderNotificationManager.log.info("[REALM SUCCESS] onSuccess deleteAll:A3_HUB");
  }
}
