// Stand-in for the Realm annotation processor's generated proxy interface of OrderMemo (its field accessors).
package io.realm;

public interface Z {
    void T(String value);
    String a();
    void a(String value);
    String db();
}
