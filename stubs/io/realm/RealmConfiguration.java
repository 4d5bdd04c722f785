// Stand-in for Realm's io.realm.RealmConfiguration: a(long) = schemaVersion, a(String) = name.
// The in-memory store keeps no file and no schema version, so only the modules are kept.
package io.realm;

public class RealmConfiguration {

    private final Object[] modules;

    private RealmConfiguration(Builder builder) {
        this.modules = builder.modules;
    }

    Object[] getModules() {
        return modules;
    }

    public static class Builder {

        private Object[] modules = new Object[0];

        public Builder a(long schemaVersion) {
            return this;
        }

        public Builder a(String name) {
            return this;
        }

        public Builder migration(RealmMigration migration) {
            return this;
        }

        public Builder modules(Object baseModule, Object... additionalModules) {
            modules = new Object[additionalModules.length + 1];
            modules[0] = baseModule;
            System.arraycopy(additionalModules, 0, modules, 1, additionalModules.length);
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
