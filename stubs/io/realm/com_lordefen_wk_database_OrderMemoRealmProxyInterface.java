// Stand-in for the Realm annotation processor's generated proxy interface of OrderMemo (its field accessors).
package io.realm;

public interface com_lordefen_wk_database_OrderMemoRealmProxyInterface {
    void realmSet$myMemo(String value);
    String realmGet$ORD_NO();
    void realmSet$ORD_NO(String value);
    String realmGet$myMemo();
}
