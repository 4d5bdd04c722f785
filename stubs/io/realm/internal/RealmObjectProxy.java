// Stand-in for Realm's io.realm.internal.RealmObjectProxy, the interface of generated model proxies.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
