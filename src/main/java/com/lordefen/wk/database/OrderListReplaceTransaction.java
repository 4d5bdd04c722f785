/*
 * Realm transaction that writes a list of DeliveryOrder objects, handing each one to the
 * repository's copyOrderFields. In mode "A" it first deletes every stored row of the given
 * ORDER_TYPE, so the list replaces that group. Any other mode skips the delete.
 */
package com.lordefen.wk.database;

import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.Logger2;

import io.realm.Realm;

import java.util.ArrayList;

class OrderListReplaceTransaction implements Realm.Transaction {
    final OrderDeliveryRepository owner;
    final String mode;
    final String orderType;
    final ArrayList orders;

    OrderListReplaceTransaction(OrderDeliveryRepository owner, String mode, String orderType, ArrayList orders) {
        this.owner = owner;
        this.mode = mode;
        this.orderType = orderType;
        this.orders = orders;
    }

    @Override
    public void execute(Realm realm) {
        if (CommonUtil.isEmpty2((Object) this.mode) == false && this.mode.equals("A")) {
            realm.where(DeliveryOrder.class)
                    .equalTo("ORDER_TYPE", orderType)
                    .findAll()
                    .deleteAllFromRealm();
            // Each copy runs in its own try block, so a failing order is logged and skipped while
            // the earlier delete and the other orders still commit. An element that is not a
            // DeliveryOrder throws at the loop header, outside the try, and aborts the whole
            // transaction.
            for (DeliveryOrder temp : (ArrayList<DeliveryOrder>) this.orders) {
                try {
                    owner.copyOrderFields(realm, temp);
                } catch (Exception e) {
                    Logger2.errorWithThrowable(owner.className, e);
                }
            }
        } else {
            for (DeliveryOrder temp : (ArrayList<DeliveryOrder>) this.orders) {
                try {
                    owner.copyOrderFields(realm, temp);
                } catch (Exception e) {
                    Logger2.errorWithThrowable(owner.className, e);
                }
            }
        }
    }
}
