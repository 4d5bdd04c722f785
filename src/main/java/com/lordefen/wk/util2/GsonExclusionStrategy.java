package com.lordefen.wk.util2;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import io.realm.RealmObject;

/**
 * GsonUtil's field filter: the fields RealmObject itself declares are left out, so Realm models
 * serialize as their own columns only.
 */
class GsonExclusionStrategy implements ExclusionStrategy {
    final GsonUtil outer;

    GsonExclusionStrategy(GsonUtil gsonUtil) {
        outer = gsonUtil;
    }

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return f.getDeclaringClass().equals(RealmObject.class);
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
