/*
 * Realm module naming the four model classes that DeliveryApplication's Realm configuration is
 * built with.
 */
package com.lordefen.wk.database;

@io.realm.annotations.RealmModule(classes = {OrderList.class, DeliveryOrder.class, PushMessage.class, OrderMemo.class})
public class RealmModule {
}
