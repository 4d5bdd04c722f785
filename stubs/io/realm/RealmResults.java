// Stand-in for Realm's io.realm.RealmResults: the stored objects a query found, in order.
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final Realm realm;
    private final List<E> objects;

    RealmResults(Realm realm, List<E> objects) {
        this.realm = realm;
        this.objects = objects;
    }

    @Override
    public E get(int index) {
        return objects.get(index);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /** A copy sorted by the fields in turn; null sorts first in ascending order. */
    public RealmResults<E> sort(String[] fieldNames, Sort[] sortOrders) {
        if (fieldNames.length != sortOrders.length) {
            throw new IllegalArgumentException("Number of fields and sort orders do not match.");
        }
        // The sorted copy is fixed like the list it comes from, while Realm's sort gives live
        // results that follow later changes to the store.
        List<E> sorted = new ArrayList<>(objects);
        if (!sorted.isEmpty()) {
            Comparator<E> order = null;
            for (int i = 0; i < fieldNames.length; i++) {
                final Field field = Realm.field(sorted.get(0).getClass(), fieldNames[i]);
                Comparator<E> byField = (a, b) -> compare(Realm.get(field, a), Realm.get(field, b));
                if (sortOrders[i] == Sort.DESCENDING) {
                    byField = byField.reversed();
                }
                order = order == null ? byField : order.thenComparing(byField);
            }
            Collections.sort(sorted, order);
        }
        return new RealmResults<>(realm, sorted);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }


    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return ((Comparable<Object>) a).compareTo(b);
    }

    /** Removes every object of these results from the store. */
    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        synchronized (Realm.lock()) {
            for (E object : objects) {
                List<Object> rows = Realm.rows(object.getClass());
                for (int i = 0; i < rows.size(); i++) {
                    if (rows.get(i) == object) {
                        rows.remove(i);
                        break;
                    }
                }
            }
        }
        boolean deleted = !objects.isEmpty();
        objects.clear();
        return deleted;
    }
}
