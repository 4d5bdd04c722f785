/*
 * Stores one memo per order number in the default Realm. saveMemo and deleteAllMemos queue
 * SaveOrderMemoTransaction or DeleteAllOrderMemosTransaction asynchronously, and the save
 * transaction calls back into upsertMemo on Realm's worker thread. findMemo reads synchronously
 * and returns a detached copy. getInstance gives the single lazily created repository.
 */
package com.lordefen.wk.database;

import io.realm.Realm;
import io.realm.RealmQuery;

import com.lordefen.wk.base.DeliveryApplication;
import com.lordefen.wk.util2.CommonUtil;

public class OrderMemoRepository {

    private static volatile OrderMemoRepository instance;

    private final String className = getClass().getCanonicalName();

    private OrderMemoRepository() { }

    public static OrderMemoRepository getInstance() {
        synchronized(OrderMemoRepository.class) {
            if (instance == null)
                instance = new OrderMemoRepository();
        }

        return instance;
    }

    public synchronized void saveMemo(String ordNo, String memo
            , Realm.Transaction.OnSuccess onSuccess
            , Realm.Transaction.OnError onError) {

        // An order number that CommonUtil.isEmpty2 rejects ends the call before any Realm is
        // opened, and neither onSuccess nor onError is invoked.
        if (CommonUtil.isEmpty2((Object) ordNo))
            return;

        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new SaveOrderMemoTransaction(this, ordNo, memo), onSuccess, onError);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    final synchronized OrderMemo upsertMemo(Realm realm, String ordNo, String memo) {

        // A null order number or memo writes nothing and returns null, so a null memo leaves any
        // stored memo as it was.
        if (ordNo == null || memo == null)
            return null;

        RealmQuery<OrderMemo> query = realm.where(OrderMemo.class).equalTo("ORD_NO", ordNo);

        OrderMemo realMemo = query.findFirst();
        if (realMemo == null)
            realMemo = realm.createObject(OrderMemo.class, ordNo);

        realMemo.setMyMemo(memo);

        return realMemo;
    }

    public OrderMemo findMemo(String ordNo) {

        Realm realm = null;
        try
        {
            realm = Realm.getDefaultInstance();
            RealmQuery<OrderMemo> query = realm.where(OrderMemo.class).equalTo("ORD_NO", ordNo);

            OrderMemo realData = query.findFirst();

            if (realData == null)
                return null;

            // The managed row cannot be used once the Realm closes in the finally block, so its
            // two values are copied into a new unmanaged OrderMemo before returning.
            OrderMemo data = new OrderMemo();
            data.setOrdNo(realData.getOrdNo());
            data.setMyMemo(realData.getMyMemo());

            return data;
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public synchronized void deleteAllMemos(Realm.Transaction.OnSuccess onSuccess
            , Realm.Transaction.OnError onError) {

        // Realm.init gets the application context before Realm.getDefaultInstance() here, unlike
        // in saveMemo.
        Realm.init(DeliveryApplication.getAppContext());

        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new DeleteAllOrderMemosTransaction(this), onSuccess, onError);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

}
