package com.lordefen.wk.database;

import io.realm.K;
import io.realm.Z;

/**
 * Realm-stored memo per order. ORD_NO is queried by that literal name in OrderMemoRepository, so
 * renaming the field breaks those queries.
 */
public class OrderMemo extends K implements Z {

    @io.realm.annotations.PrimaryKey
    private String ORD_NO;       // 배송번호
    private String myMemo;      // 사용자 메모

    public OrderMemo() {
        if (this instanceof io.realm.internal.t) {
            ((io.realm.internal.t)this).i();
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
