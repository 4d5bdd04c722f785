/*
 * Persists card approval results per order and hands them back as a PaymentRequest. saveOrderList
 * queues SaveOrderListTransaction, whose execute calls updateOrderList with the transaction's
 * Realm to insert or overwrite the row for the order code. getOrderData is a synchronous read of
 * the same row, so it returns null until such a write has completed, and deleteAllOrderLists
 * clears every row.
 */
package com.lordefen.wk.database;

import android.content.Intent;

import io.realm.Realm;
import io.realm.RealmQuery;

import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.data.PaymentRequest;
import com.lordefen.wk.util.PrefsHelper;

public class OrderListRepository {

    private final String className = getClass().getCanonicalName();
    private static volatile OrderListRepository instance;
    private PrefsHelper prefsHelper = PrefsHelper.getInstance();

    private OrderListRepository() {
    }

    /**
     * The class lock is taken on every call, before the null check, so concurrent first calls
     * share one instance.
     */
    public static OrderListRepository getInstance() {
        synchronized (OrderListRepository.class) {
            if (instance == null) {
                instance = new OrderListRepository();
            }
        }
        return instance;
    }

    /**
     * Not synchronized, unlike deleteAllOrderLists. The Realm opened here only queues the
     * transaction, and closing it in finally does not cancel the background write; results reach
     * the caller only through onSuccess and onError.
     */
    public void saveOrderList(String orderCode, Intent data, String vanType, Realm.Transaction.OnSuccess onSuccess, Realm.Transaction.OnError onError) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new SaveOrderListTransaction(this, orderCode, data , vanType), onSuccess, onError);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Called with the transaction's Realm. A null Intent returns null and creates no row.
     * Otherwise every approval field is overwritten, so an extra missing from the Intent nulls the
     * stored value; for example, an Intent carrying only APPROVAL_NUM leaves the row with that
     * number, vanType, and null in the other twenty extra-backed fields.
     */
    final synchronized OrderList updateOrderList(Realm realm, String OrderCode, Intent data, String vanType) {

        RealmQuery<OrderList> query;
        OrderList order;

        if (data == null) {
            return null;
        }

        query = realm.where(OrderList.class).equalTo("ORD_NO", OrderCode);
        order = query.findFirst();

        // Upsert: the order code is the primary key, so an existing row is updated in place and a
        // missing one is created with that key.
        if (order == null) {
            order = realm.createObject(OrderList.class, OrderCode);
        }
        //승인 정보 저장
        order.setVanTypeCd(vanType);
        order.setApprovalNum(data.getStringExtra("APPROVAL_NUM"));
        order.setTranType(data.getStringExtra("TRAN_TYPE"));
        order.setCardNum(data.getStringExtra("CARD_NUM"));
        order.setAcquirerName(data.getStringExtra("ACQUIRER_NAME"));
        order.setTotalAmount(data.getStringExtra("TOTAL_AMOUNT"));
        order.setTax(data.getStringExtra("TAX"));
        order.setTip(data.getStringExtra("TIP"));
        order.setInstallment(data.getStringExtra("INSTALLMENT"));
        order.setOrgApprovalNum(data.getStringExtra("ORG_APPROVAL_NUM"));
        order.setApprovalDate(data.getStringExtra("APPROVAL_DATE"));
        order.setMerchantNum(data.getStringExtra("MERCHANT_NUM"));
        order.setShopBizNum(data.getStringExtra("SHOP_BIZ_NUM"));
        order.setShopName(data.getStringExtra("SHOP_NAME"));
        order.setShopOwner(data.getStringExtra("SHOP_OWNER"));
        order.setShopAddress(data.getStringExtra("SHOP_ADDRESS"));
        order.setShopTel(data.getStringExtra("SHOP_TEL"));
        order.setShopTid(data.getStringExtra("SHOP_TID"));
        order.setVanPwd(data.getStringExtra("VAN_PWD"));
        order.setPayAddValue1(data.getStringExtra("PAY_ADD_VALUE_1"));
        order.setPayAddValue2(data.getStringExtra("PAY_ADD_VALUE_2"));
        order.setPayAddValue3(data.getStringExtra("PAY_ADD_VALUE_3"));
        return order;

    }

    /**
     * Copies the stored values into a new PaymentRequest before finally closes the Realm, because
     * the managed row can't be read after close while the copy can. Returns null when no row has
     * this order code, and finally still closes the Realm on that early return.
     */
    public PaymentRequest getOrderData(String OrderCode) {
        PaymentRequest data = null;

        Realm realm = null;
        OrderList order;
        RealmQuery<OrderList> query;

        try {
            realm = Realm.getDefaultInstance();

            query = realm.where(OrderList.class).equalTo("ORD_NO", OrderCode);
            order = query.findFirst();

            if (order == null) {
                return null;
            }

            data = new PaymentRequest();
            data.setVanTypeCd(order.getVanTypeCd());
            data.setApprovalNum(order.getApprovalNum());
            data.setTranType(order.getTranType());
            data.setCardNum(order.getCardNum());
            data.setAcquirerName(order.getAcquirerName());
            data.setTotalAmount(order.getTotalAmount());
            data.setTax(order.getTax());
            data.setTip(order.getTip());
            data.setInstallment(order.getInstallment());
            data.setOrgApprovalNum(order.getOrgApprovalNum());
            data.setApprovalDate(order.getApprovalDate());
            data.setMerchantNum(order.getMerchantNum());
            data.setShopBizNum(order.getShopBizNum());
            data.setShopName(order.getShopName());
            data.setShopOwner(order.getShopOwner());
            data.setShopAddress(order.getShopAddress());
            data.setShopTel(order.getShopTel());
            data.setShopTid(order.getShopTid());
            data.setVanPwd(order.getVanPwd());
            data.setPayAddValue1(order.getPayAddValue1());
            data.setPayAddValue2(order.getPayAddValue2());
            data.setPayAddValue3(order.getPayAddValue3());

        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return data;
    }

    /**
     * Realm.init runs with the application context before the default Realm is opened; the delete
     * itself happens later in DeleteOrderListTransaction.
     */
    public synchronized void deleteAllOrderLists(Realm.Transaction.OnSuccess onSuccess, Realm.Transaction.OnError onError) {
        Realm.init(DeliveryApplication.getAppContext());
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new DeleteOrderListTransaction(this), onSuccess, onError);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }
}
