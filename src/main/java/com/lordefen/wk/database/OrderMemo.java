package com.lordefen.wk.database;

import io.realm.RealmObject;
import io.realm.Z;

/**
 * Realm-stored memo per order. ORD_NO is queried by that literal name in OrderMemoRepository, so
 * renaming the field breaks those queries.
 */
public class OrderMemo extends RealmObject implements Z {

    @io.realm.annotations.PrimaryKey
    private String ORD_NO;       // 배송번호
    private String myMemo;      // 사용자 메모

    public OrderMemo() {
        if (this instanceof io.realm.internal.RealmObjectProxy) {
            ((io.realm.internal.RealmObjectProxy)this).realm$injectObjectContext();
        }
    }

    public String getOrdNo() {
        return this.a();
    }

    public void setOrdNo(String ordNo) {
        this.a(ordNo);
    }

    public String getMyMemo() { return this.db(); }

    public void setMyMemo(String myMemo) { this.T(myMemo); }

    @Override
    public void T(String value) { this.myMemo = value; }

    @Override
    public String a() { return this.ORD_NO; }

    @Override
    public void a(String value) { this.ORD_NO = value; }

    @Override
    public String db() { return this.myMemo; }
}
