// Stand-in for Realm's io.realm.RealmQuery: conditions on one model class, run against the in-memory store.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Conditions follow one another as AND; or() starts a new alternative, so AND binds tighter than
 * OR; beginGroup()/endGroup() bracket a part that counts as one condition.
 */
public class RealmQuery<E> {

    interface Condition {
        boolean matches(Object object);
    }

    private final Realm realm;
    private final Class<E> clazz;
    /** Open groups, innermost last; each group is a list of alternatives, each an AND-list. */
    private final List<List<List<Condition>>> groups = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.add(newGroup());
    }

    private static List<List<Condition>> newGroup() {
        List<List<Condition>> group = new ArrayList<>();
        group.add(new ArrayList<Condition>());
        return group;
    }

    private static boolean matches(List<List<Condition>> group, Object object) {
        for (List<Condition> alternative : group) {
            boolean all = true;
            for (Condition condition : alternative) {
                if (!condition.matches(object)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private RealmQuery<E> add(Condition condition) {
        List<List<Condition>> group = groups.get(groups.size() - 1);
        group.get(group.size() - 1).add(condition);
        return this;
    }

    private RealmQuery<E> compare(String fieldName, final Object value) {
        final Field field = Realm.field(clazz, fieldName);
        return add(object -> Realm.equal(Realm.get(field, object), value));
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return compare(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return compare(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return compare(fieldName, value);
    }

    public RealmQuery<E> greaterThan(String fieldName, final long value) {
        final Field field = Realm.field(clazz, fieldName);
        return add(object -> {
            Object stored = Realm.get(field, object);
            return stored instanceof Number && ((Number) stored).longValue() > value;
        });
    }

    public RealmQuery<E> lessThan(String fieldName, final long value) {
        final Field field = Realm.field(clazz, fieldName);
        return add(object -> {
            Object stored = Realm.get(field, object);
            return stored instanceof Number && ((Number) stored).longValue() < value;
        });
    }

    public RealmQuery<E> contains(String fieldName, final String value, final Case casing) {
        final Field field = Realm.field(clazz, fieldName);
        return add(object -> {
            // Any field type is tested through its toString here, while Realm rejects contains on
            // a field that is not a string with IllegalArgumentException.
            Object stored = Realm.get(field, object);
            if (stored == null || value == null) {
                return false;
            }
            if (casing == Case.INSENSITIVE) {
                return stored.toString().toLowerCase().contains(value.toLowerCase());
            }
            return stored.toString().contains(value);
        });
    }

    public RealmQuery<E> beginGroup() {
        groups.add(newGroup());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new IllegalStateException("endGroup() without beginGroup()");
        }
        final List<List<Condition>> group = groups.remove(groups.size() - 1);
        return add(object -> matches(group, object));
    }

    public RealmQuery<E> or() {
        groups.get(groups.size() - 1).add(new ArrayList<Condition>());
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkOpen();
        // The results hold the matches found at this call and never change afterwards, while
        // Realm's RealmResults update themselves as the store changes.
        List<E> found = new ArrayList<>();
        synchronized (Realm.lock()) {
            for (Object object : Realm.rows(clazz)) {
                if (matches(groups.get(0), object)) {
                    found.add(clazz.cast(object));
                }
            }
        }
        return new RealmResults<>(realm, found);
    }

    public E findFirst() {
        RealmResults<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

}
