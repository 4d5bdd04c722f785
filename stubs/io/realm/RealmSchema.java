// Stand-in for Realm's io.realm.RealmSchema: a(String) = create, b(String) = get.
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {

    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    /**
     * Unlike Realm's create, which throws IllegalArgumentException for a null or empty class name,
     * this stub accepts either as a key.
     */
    public RealmObjectSchema a(String className) {
        if (classes.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema schema = new RealmObjectSchema(className);
        classes.put(className, schema);
        return schema;
    }

    public RealmObjectSchema b(String className) {
        return classes.get(className);
    }
}
