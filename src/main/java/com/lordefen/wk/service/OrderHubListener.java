/*
 * Handles the TCP reply to an order-list request and turns it into work posted to the main
 * handler. The reply is parsed into a HubOrderMessage and branched on its code. For code "1" with
 * rows, each row becomes a DeliveryOrder and is checked against the stored Realm record with the
 * same ORD_NO. Orders that pass the filter may raise a notification and are handed to
 * HubInsertTask. Code "1" without rows goes to HubDeleteTask, and other codes re-enable
 * OrderNotificationManager.receiveEnabled and may show a toast. Each call opens its own Realm
 * instance and closes it in finally.
 */
package com.lordefen.wk.service;

import android.os.Handler;

import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.database.DeliveryOrder;
import com.lordefen.wk.json.TcpManager;
import com.lordefen.wk.response.HubOrderMessage;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.GsonUtil;
import com.lordefen.wk.util2.Logger2;
import com.lordefen.wk.util2.OrderRules;

import java.util.ArrayList;

import io.realm.Realm;

final class OrderHubListener
implements TcpManager.TCPListener {
    /**
     * When this key is empty, no order notifications are raised, but matching orders are still
     * forwarded.
     */
    final String requestKey;
    final Handler mainHandler;
    final PreferenceHelper prefs;

    OrderHubListener(String requestKey, Handler mainHandler, PreferenceHelper prefs) {
        this.requestKey = requestKey;
        this.mainHandler = mainHandler;
        this.prefs = prefs;
    }

    @Override
    public void onResponse(String response) {
        // Runs before parsing, so the loading state is updated even when the reply cannot be
        // parsed.
        CommonUtil.showLoading("ORDER_LIST", "N");
        Realm realm = Realm.getDefaultInstance();
        try {
            OrderNotificationManager.log.info("[ORDER HUB RECV] " + response);
            // An exception from parsing or any later step lands in the catch below, which also
            // sets receiveEnabled back to true.
            HubOrderMessage resOrderText = GsonUtil.getInstance().fromJson(response, HubOrderMessage.class);
            if ("1".equals(resOrderText.code)) {
                if (!CommonUtil.isEmpty2(resOrderText.rows1)) {
                    DeliveryOrder deliveryOrder;
                    // Every row is parsed first, before any stored record is read.
                    ArrayList<DeliveryOrder> OrderList = new ArrayList<DeliveryOrder>();
                    for (String row : resOrderText.rows1) {
                        deliveryOrder = OrderRules.parseHubOrderRecord(row);
                        OrderList.add(deliveryOrder);
                    }
                    // Defaults to "U"; when message is present its first separated field is used,
                    // so a message whose first field is A makes every order pass the filter below.
                    String sAllType = "U";
                    if (!CommonUtil.isEmpty2((Object) resOrderText.message)) {
                        String[] arrOutMsg = resOrderText.message.split("\u2502");
                        sAllType = arrOutMsg[0];
                    }
                    ArrayList<DeliveryOrder> orders = new ArrayList<DeliveryOrder>();
                    orders.clear();
                    for (int index = 0; index < OrderList.size(); ++index) {
                        // Realm's findFirst yields null when no stored order has this ORD_NO.
                        deliveryOrder = (realm.where(DeliveryOrder.class).equalTo("ORD_NO", OrderList.get(index).getOrdNo()).findFirst());
                        // Only new orders, changed orders or a full refresh are passed on
                        if (CommonUtil.isEmpty2(deliveryOrder)
                                || !OrderRules.isNewerModSeq(deliveryOrder.getModSeqNo(), OrderList.get(index).getModSeqNo())
                                || sAllType.equals("A")) {
                            // Notifies only when requestKey is non-empty and the incoming status
                            // is 6101, and the order is either not stored yet or stored with a
                            // different status, so an order already stored as 6101 does not notify
                            // again.
                            if (!CommonUtil.isEmpty2((Object) this.requestKey) && (CommonUtil.isEmpty2(deliveryOrder) && OrderList.get(index).getOrdStatusCd().equals("6101") || !CommonUtil.isEmpty2(deliveryOrder) && OrderList.get(index).getOrdStatusCd().equals("6101") && !OrderList.get(index).getOrdStatusCd().equals(deliveryOrder.getOrdStatusCd()))) {
                                String title = "[\uBC30\uCC28\uAC00\uB2A5\uC8FC\uBB38]";
                                String content = "\uB3C4: " + OrderList.get(index).getEaAddr();
                                OrderNotificationManager.showNotification(title, content, OrderList.get(index), 1234);
                            }
                            // Every order that passed the filter is forwarded, whether or not it
                            // raised a notification.
                            orders.add(OrderList.get(index));
                        }
                    }
                    // The filtered list, the parsed message and the raw reply go to HubInsertTask
                    // on mainHandler's thread; the task is posted even if no order passed the
                    // filter.
                    this.mainHandler.post(new HubInsertTask(this, resOrderText, orders, response));
                } else {
                    this.mainHandler.post(new HubDeleteTask(this, resOrderText));
                }
            } else if ("3".equals(resOrderText.code)) {
                // The code "3" path, the other-code path and the catch all set receiveEnabled to
                // true, unlike the code "1" paths.
                OrderNotificationManager.receiveEnabled = true;
                // When the app is not in the foreground, nothing is posted for code "3".
                if (DeliveryApplication.inForeground) {
                    this.mainHandler.post(new ShowToastTask(this, resOrderText));
                }
            } else {
                OrderNotificationManager.receiveEnabled = true;
                this.mainHandler.post(new ShowResultToastTask(this, resOrderText));
            }
        } catch (Exception e) {
            Logger2.errorWithThrowable(OrderNotificationManager.TAG, e);
            OrderNotificationManager.receiveEnabled = true;
        } finally {
            if (realm != null) {
                // Closing in finally releases the instance on every path, including exceptions,
                // and Realm instances must be closed on the thread that opened them.
                realm.close();
            }
        }
    }

    @Override
    public void onError(String msg) {
        Logger2.error(OrderNotificationManager.TAG, msg);
        CommonUtil.showLoading("ORDER_LIST", "N");
        // The error text goes to OrderRecvFailTask on mainHandler's thread, after the loading
        // state is updated.
        this.mainHandler.post(new OrderRecvFailTask(this, msg));
    }
}
