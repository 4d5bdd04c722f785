// Stand-in for Realm's io.realm.RealmMigration (steps a stored schema up to the configured version).
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
