// Stand-in for io.realm.internal.RealmObjectProxy under its obfuscated name (realm$injectObjectContext as i()).
package io.realm.internal;

public interface t {
    void i();
}
