/*
 * Reads and writes DeliveryOrder rows in Realm for the rest of the app. Each public write method
 * opens the default Realm only long enough to queue a transaction object that receives this
 * repository, and reports the outcome only through the caller's onSuccess/onError callbacks. The
 * package-private helpers each find a single row by ORD_NO (copyOrderFields creates it when
 * missing) and change it in place, so they need a Realm inside a write transaction. countOrders is
 * the only synchronous read, and the status-and-sequence stamp takes the worker code and ID from
 * PreferenceHelper.
 */
package com.lordefen.wk.database;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.util.PrefsHelper;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.DateUtil;
import com.lordefen.wk.util2.OrderRules;

import java.util.ArrayList;

/**
 * Single shared access point for DeliveryOrder rows in the default Realm. Public methods either
 * queue an async write transaction or run a short synchronous read. The package-private helpers
 * are called from inside those transactions, with the transaction's own Realm.
 */
public class OrderDeliveryRepository {

    final String className = getClass().getCanonicalName();
    private static volatile OrderDeliveryRepository instance;
    /**
     * Built once, when the singleton is first created, from the application context, so
     * DeliveryApplication.getAppContext() must already return a context by then;
     * setOrderStatusAndSeq reads WK_CODE and WK_ID from it.
     */
    private PreferenceHelper prefHelper = new PreferenceHelper(DeliveryApplication.getAppContext());
    private PrefsHelper prefsHelper = PrefsHelper.getInstance();

    private OrderDeliveryRepository() {
    }

    /**
     * Every call takes the class lock before the null check, so threads racing on first use still
     * end up sharing one instance.
     */
    public static OrderDeliveryRepository getInstance() {

        synchronized (OrderDeliveryRepository.class) {
            if (instance == null) {
                instance = new OrderDeliveryRepository();
            }
        }
        return instance;
    }

    /**
     * The Realm opened here only queues the write: Realm runs the transaction later on a
     * background thread with its own instance, so closing this one in finally does not cancel it.
     * The synchronized modifier therefore covers just the queuing step, not the write itself.
     * allType, orderTtype and orders go to OrderListReplaceTransaction unchanged.
     */
    public synchronized void saveOrders(ArrayList<DeliveryOrder> orders, String allType, String orderTtype, Realm.Transaction.OnSuccess onSuccess, Realm.Transaction.OnError onError) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new OrderListReplaceTransaction(this, allType, orderTtype, orders), onSuccess, onError);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Same queue-then-close pattern as saveOrders; the work done is whatever
     * ReadyOrdersTransaction does with this repository.
     */
    public synchronized void deleteAllOrders(Realm.Transaction.OnSuccess onSuccess, Realm.Transaction.OnError onError) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new ReadyOrdersTransaction(this), onSuccess, onError);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Must run inside a write transaction, because it changes a managed row. It looks up the
     * stored order by temp's ORD_NO and, if one exists, recomputes only its wkSaDistance from
     * temp's start coordinates rather than the stored row's; every other field is left alone.
     * Returns the stored row, or null when none matches, and never creates a row.
     */
    final synchronized DeliveryOrder applyOrderDate(Realm realm, DeliveryOrder temp) {

        RealmQuery<DeliveryOrder> query;
        DeliveryOrder order;
        query = realm.where(DeliveryOrder.class).equalTo("ORD_NO", temp.getOrdNo());
        order = query.findFirst();

        if (CommonUtil.isEmpty2(order)) {
            return null;
        }

        order.setWkSaDistance(OrderRules.getDistanceFromUser(temp.getSaLatY(), temp.getSaLngX()));

        return order;

    }

    /**
     * Queues SetOrderFieldTransaction with the order number and the new status code; neither is
     * checked before queuing.
     */
    public synchronized void updateOrderStatus(String ORD_NO, String ORD_STATUS_CD, Realm.Transaction.OnSuccess onSuccess, Realm.Transaction.OnError onError) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new SetOrderFieldTransaction(this, ORD_NO, ORD_STATUS_CD), onSuccess, onError);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Changes only ORD_STATUS_CD on the matching row. An order number or status code that
     * CommonUtil.isEmpty2 rejects, or no matching row, makes it return null and write nothing; it
     * never creates a row.
     */
    final synchronized DeliveryOrder setOrderStatus(Realm realm, String ORD_NO, String ORD_STATUS_CD) {

        DeliveryOrder order;

        if (CommonUtil.isEmpty2((Object) ORD_NO) || CommonUtil.isEmpty2((Object) ORD_STATUS_CD)) {
            return null;
        }

        RealmQuery<DeliveryOrder> query;
        query = realm.where(DeliveryOrder.class).equalTo("ORD_NO", ORD_NO);
        order = query.findFirst();

        if (CommonUtil.isEmpty2(order)) {
            return null;
        }

        order.setOrdStatusCd(ORD_STATUS_CD);

        return order;

    }

    /**
     * Like updateOrderStatus but also carries MOD_SEQ_NO, which setOrderStatusAndSeq stores
     * without any emptiness check.
     */
    public synchronized void updateOrderStatusAndSeq(String ORD_NO, String ORD_STATUS_CD, String MOD_SEQ_NO, Realm.Transaction.OnSuccess onSuccess, Realm.Transaction.OnError onError) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new SetOrderFieldWithValueTransaction(this, ORD_NO, ORD_STATUS_CD, MOD_SEQ_NO), onSuccess, onError);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Besides the status, stamps the row with the worker code and ID saved in preferences (empty
     * string when unset) and the given sequence number, then sets one status-specific time field.
     * Guard and not-found cases match setOrderStatus: null comes back and nothing is written.
     */
    final synchronized DeliveryOrder setOrderStatusAndSeq(Realm realm, String ORD_NO, String ORD_STATUS_CD, String MOD_SEQ_NO) {

        DeliveryOrder order;

        if (CommonUtil.isEmpty2((Object) ORD_NO) || CommonUtil.isEmpty2((Object) ORD_STATUS_CD)) {
            return null;
        }

        RealmQuery<DeliveryOrder> query;
        query = realm.where(DeliveryOrder.class).equalTo("ORD_NO", ORD_NO);
        order = query.findFirst();

        if (CommonUtil.isEmpty2(order)) {
            return null;
        }

        order.setOrdStatusCd(ORD_STATUS_CD);
        order.setCthWkCode(prefHelper.getString("WK_CODE", ""));
        order.setModUserId(prefHelper.getString("WK_ID", ""));
        order.setModSeqNo(MOD_SEQ_NO);

        // Only three exact codes set a time, each as a 14-digit yyyyMMddHHmmss string from the
        // current clock: 3001 sets cthDate, 3003 pickupDate and 4001 endDate. Any other code, such
        // as 3002, leaves every date as it was, and a repeated 3001 overwrites the earlier
        // cthDate.
        if (ORD_STATUS_CD.equals("3001")) {
            order.setCthDate(DateUtil.formatCurrentTime("yyyyMMddHHmmss"));
        } else if (ORD_STATUS_CD.equals("3003")) {
            order.setPickupDate(DateUtil.formatCurrentTime("yyyyMMddHHmmss"));
        } else if (ORD_STATUS_CD.equals("4001")) {
            order.setEndDate(DateUtil.formatCurrentTime("yyyyMMddHHmmss"));
        }

        return order;

    }

    //id 값 기준으로 없으면 신규입력, 있으면 업데이트
    final synchronized DeliveryOrder copyOrderFields(Realm realm, DeliveryOrder temp) {

        // Every field of the stored row is overwritten from temp, nulls included, so a value temp
        // leaves unset clears the stored one. A field added to DeliveryOrder must also be copied
        // here, or updates keep its old value. With a null temp this returns null without touching
        // the store.
        RealmQuery<DeliveryOrder> query;
        DeliveryOrder order;

        if (temp == null) {
            return null;
        }

        query = realm.where(DeliveryOrder.class).equalTo("ORD_NO", temp.getOrdNo());
        order = query.findFirst();

        // A missing row is created with temp's order number as its primary key, so the copy below
        // works the same for inserts and updates; the key is never reassigned on an existing row.
        if (order == null) {
            order = realm.createObject(DeliveryOrder.class, temp.getOrdNo());
        }

        order.setOrdTodayAllNo(temp.getOrdTodayAllNo());
        order.setOrdStatusCd(temp.getOrdStatusCd());
        order.setChargeType(temp.getChargeType());
        order.setPayTypeCd(temp.getPayTypeCd());
        order.setDvryAmt(temp.getDvryAmt());
        order.setDvryExCharge(temp.getDvryExCharge());
        order.setOrdDate(temp.getOrdDate());
        order.setReadyChangeDate(temp.getReadyChangeDate());
        order.setCthWkArrDate(temp.getCthWkArrDate());
        order.setPickupDate(temp.getPickupDate());
        order.setEndDate(temp.getEndDate());
        order.setCancelDate(temp.getCancelDate());
        order.setDvryDistance(temp.getDvryDistance());
        order.setSaAppAddr(temp.getSaAppAddr());
        order.setEaAddr(temp.getEaAddr());
        order.setReadyCthYn(temp.getReadyCthYn());
        order.setReadyTime(temp.getReadyTime());
        order.setSaLatY(temp.getSaLatY());
        order.setSaLngX(temp.getSaLngX());
        order.setEaLatY(temp.getEaLatY());
        order.setEaLngX(temp.getEaLngX());
        order.setCthDate(temp.getCthDate());
        order.setOrgPayType(temp.getOrgPayType());
        order.setOrgOrdNo(temp.getOrgOrdNo());
        order.setStDvryTypeCd(temp.getStDvryTypeCd());
        order.setOrdMemo(temp.getOrdMemo());
        order.setDvryTypeCd(temp.getDvryTypeCd());
        order.setCthDvryTypeCd(temp.getCthDvryTypeCd());
        order.setCthWkCode(temp.getCthWkCode());
        order.setModUserId(temp.getModUserId());
        order.setModDate(temp.getModDate());
        order.setDvryLockTime(temp.getDvryLockTime());
        order.setOrdMasterStCode(temp.getOrdMasterStCode());
        order.setArrVanTypeCd(temp.getArrVanTypeCd());
        order.setChargeHistory(temp.getChargeHistory());
        order.setDvryGrpType(temp.getDvryGrpType());
        order.setModDateStamp(temp.getModDateStamp());
        // Derived rather than copied: DateUtil.computeReadyDate combines temp's readyChangeDate,
        // readyTime and readyCthYn, so changing any of the three changes this value.
        order.setReadyChangeTimeDate(DateUtil.computeReadyDate(temp.getReadyChangeDate(), temp.getReadyTime(), temp.getReadyCthYn()));
        order.setPreCthYn(temp.getPreCthYn());
        // Also derived, from temp's start coordinates through OrderRules.getDistanceFromUser, the
        // same call applyOrderDate makes.
        order.setWkSaDistance(OrderRules.getDistanceFromUser(temp.getSaLatY(), temp.getSaLngX()));
        order.setTakeoutYn(temp.getTakeoutYn());
        order.setCthWkGoodsPayType(temp.getCthWkGoodsPayType());
        order.setModSeqNo(temp.getModSeqNo());
        order.setSaAddr1(temp.getSaAddr1());
        order.setSaAddr2(temp.getSaAddr2());
        order.setSaAddr3(temp.getSaAddr3());
        order.setSaAddr8(temp.getSaAddr8());
        order.setSaAddr9(temp.getSaAddr9());
        order.setSaAddr10(temp.getSaAddr10());
        order.setSaAddr11(temp.getSaAddr11());
        order.setSaAddr12(temp.getSaAddr12());
        order.setSaAddr5(temp.getSaAddr5());
        order.setOrdTypeCd(temp.getOrdTypeCd());
        order.setPayAmt(temp.getPayAmt());
        order.setCreditType(temp.getCreditType());
        order.setIsOrderCheck(temp.getIsOrderCheck());

        order.setDvryCnt(temp.getDvryCnt());

        order.setOrdStNameFilter(temp.getOrdStNameFilter());
        order.setEaAddrStrFilter(temp.getEaAddrStrFilter());

        order.setOrderType(temp.getOrderType());

        return order;

    }

    /**
     * Synchronous count on the caller's thread. An empty statusCd counts every DeliveryOrder row
     * and ignores WK_CODE; otherwise a row counts only when both ORD_STATUS_CD and CTH_WK_CODE
     * match exactly. Example: statusCd "3001" with WK_CODE "A1" counts rows in status 3001 whose
     * CTH_WK_CODE is A1, while "" with the same code counts all rows. A null statusCd throws at
     * equals, which the catch turns into 0.
     */
    public synchronized int countOrders(String statusCd, String WK_CODE) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            RealmQuery<DeliveryOrder> query;
            if (statusCd.equals("")) {
                query = realm.where(DeliveryOrder.class);
            } else {
                query = realm.where(DeliveryOrder.class).equalTo("ORD_STATUS_CD", statusCd).equalTo("CTH_WK_CODE", WK_CODE);
            }

            RealmResults<DeliveryOrder> result = query.findAll();

            if (result == null) {
                return 0;
            } else {
                return query.findAll().size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        // Reached only after an exception was caught, so a failed query and an empty table both
        // give 0.
        return 0;
    }

    /**
     * Calls Realm.init with the application context before opening the default Realm, so it does
     * not depend on initialisation having run elsewhere; it then queues DeleteAllOrdersTransaction
     * and closes as saveOrders does.
     */
    public synchronized void clearOrders(Realm.Transaction.OnSuccess onSuccess, Realm.Transaction.OnError onError) {
        Realm.init(DeliveryApplication.getAppContext());
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new DeleteAllOrdersTransaction(this), onSuccess, onError);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Same shape as clearOrders; OrdType goes unchanged to DeleteOrdersByTypeTransaction, with no
     * check for null or empty.
     */
    public synchronized void deleteOrdersByType(String OrdType, Realm.Transaction.OnSuccess onSuccess, Realm.Transaction.OnError onError) {
        Realm.init(DeliveryApplication.getAppContext());
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new DeleteOrdersByTypeTransaction(this, OrdType), onSuccess, onError);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

}
