/*
 * Realm model holding one user memo per delivery number, with ORD_NO as primary key. The public
 * getters and setters go through the realmGet$ and realmSet$ accessors, which on a plain instance
 * read and write the fields directly; findMemo relies on this when it copies a row.
 */
package com.lordefen.wk.database;

import io.realm.RealmObject;
import io.realm.com_lordefen_wk_database_OrderMemoRealmProxyInterface;

public class OrderMemo extends RealmObject implements com_lordefen_wk_database_OrderMemoRealmProxyInterface {

    /**
     * OrderMemoRepository queries this column by the literal "ORD_NO", so renaming the field
     * breaks those lookups.
     */
    @io.realm.annotations.PrimaryKey
    private String ORD_NO;       // 배송번호
    private String myMemo;      // 사용자 메모

    public OrderMemo() {
        if (this instanceof io.realm.internal.RealmObjectProxy) {
            ((io.realm.internal.RealmObjectProxy)this).realm$injectObjectContext();
        }
    }

    public String getOrdNo() {
        return this.realmGet$ORD_NO();
    }

    public void setOrdNo(String ordNo) {
        this.realmSet$ORD_NO(ordNo);
    }

    public String getMyMemo() { return this.realmGet$myMemo(); }

    public void setMyMemo(String myMemo) { this.realmSet$myMemo(myMemo); }

    @Override
    public void realmSet$myMemo(String value) { this.myMemo = value; }

    @Override
    public String realmGet$ORD_NO() { return this.ORD_NO; }

    @Override
    public void realmSet$ORD_NO(String value) { this.ORD_NO = value; }

    @Override
    public String realmGet$myMemo() { return this.myMemo; }
}
