// Stand-in for Realm's io.realm.Realm: an in-memory store that lives as long as the process.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every Realm of the process shares one store: model class to its stored objects. The stored
 * objects are the managed objects; their setters change the store directly. Writes run under the
 * store's lock, and a transaction that throws is rolled back to the values it started from.
 */
public class Realm implements Closeable {

    private static final Map<Class<?>, List<Object>> STORE = new LinkedHashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "realm-async-transaction");
        thread.setDaemon(true);
        return thread;
    });

    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    private boolean closed;
    private boolean inTransaction;

    Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        applicationContext = context.getApplicationContext();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    /**
     * Each call gives a new instance with its own closed flag, unlike Realm, which hands one
     * reference-counted instance to each thread and closes it only after every getDefaultInstance
     * on that thread has its close.
     */
    public static synchronized Realm getDefaultInstance() {
        if (applicationContext == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        if (defaultConfiguration == null) {
            throw new IllegalStateException("No default RealmConfiguration was found.");
        }
        return new Realm(defaultConfiguration);
    }

    @Override
    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        checkSchema(clazz);
        return new RealmQuery<>(this, clazz);
    }

    /** A new object stored under the given primary key value. */
    public <E> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkInTransaction();
        checkSchema(clazz);
        Field key = primaryKey(clazz);
        if (key == null) {
            throw new IllegalStateException(clazz.getSimpleName() + " does not have a primary key defined");
        }
        synchronized (STORE) {
            for (Object stored : rows(clazz)) {
                // A key already taken throws IllegalArgumentException here, whereas Realm throws
                // RealmPrimaryKeyConstraintException.
                if (equal(get(key, stored), primaryKeyValue)) {
                    throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
                }
            }
            try {
                E object = clazz.newInstance();
                key.set(object, primaryKeyValue);
                rows(clazz).add(object);
                return object;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not create " + clazz.getName(), e);
            }
        }
    }

    public void delete(Class<?> clazz) {
        checkInTransaction();
        checkSchema(clazz);
        synchronized (STORE) {
            rows(clazz).clear();
        }
    }

    /** Unmanaged copies of the given stored objects, in their order. */
    public <E> List<E> copyFromRealm(Iterable<E> objects) {
        // Field values are copied one level deep, so linked objects and lists stay shared with the
        // store, whereas Realm copies the whole object graph by default.
        List<E> copies = new ArrayList<>();
        synchronized (STORE) {
            for (E object : objects) {
                try {
                    @SuppressWarnings("unchecked")
                    E copy = (E) object.getClass().newInstance();
                    for (Field field : fields(object.getClass())) {
                        field.set(copy, field.get(object));
                    }
                    copies.add(copy);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Could not copy " + object.getClass().getName(), e);
                }
            }
        }
        return copies;
    }

    /**
     * Runs the transaction on the writer thread with a Realm of its own, then calls onSuccess or
     * onError on the calling thread's Looper (the main Looper for a thread without one).
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess, final Transaction.OnError onError) {
        checkOpen();
        // On a thread without a Looper this falls back to the main Looper, where Realm throws
        // IllegalStateException if callbacks are given; this method also returns nothing, where
        // Realm returns a RealmAsyncTask that can cancel the write.
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        final Handler handler = new Handler(looper);
        final RealmConfiguration config = configuration;
        WRITER.execute(() -> {
            Realm realm = new Realm(config);
            try {
                realm.executeTransaction(transaction);
            } catch (final Throwable error) {
                if (onError != null) {
                    handler.post(() -> onError.onError(error));
                }
                return;
            } finally {
                realm.close();
            }
            if (onSuccess != null) {
                handler.post(onSuccess::onSuccess);
            }
        });
    }

    /** Runs the transaction on this thread; when it throws, the store goes back to where it was. */
    public void executeTransaction(Transaction transaction) {
        checkOpen();
        // The store's monitor is held for the whole transaction, so findAll on any other thread
        // waits until it ends, while Realm lets other threads keep reading their last committed
        // data during a write.
        synchronized (STORE) {
            Map<Class<?>, List<Object>> rowsBefore = new HashMap<>();
            Map<Object, Object[]> valuesBefore = new HashMap<>();
            for (Map.Entry<Class<?>, List<Object>> entry : STORE.entrySet()) {
                rowsBefore.put(entry.getKey(), new ArrayList<>(entry.getValue()));
                for (Object object : entry.getValue()) {
                    List<Field> fields = fields(object.getClass());
                    Object[] values = new Object[fields.size()];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = get(fields.get(i), object);
                    }
                    valuesBefore.put(object, values);
                }
            }
            inTransaction = true;
            try {
                transaction.execute(this);
            } catch (RuntimeException | Error e) {
                STORE.clear();
                STORE.putAll(rowsBefore);
                for (Map.Entry<Object, Object[]> entry : valuesBefore.entrySet()) {
                    List<Field> fields = fields(entry.getKey().getClass());
                    for (int i = 0; i < fields.size(); i++) {
                        set(fields.get(i), entry.getKey(), entry.getValue()[i]);
                    }
                }
                throw e;
            } finally {
                inTransaction = false;
            }
        }
    }

    // ---- store access for RealmQuery and RealmResults ----

    static Object lock() {
        return STORE;
    }

    static List<Object> rows(Class<?> clazz) {
        List<Object> rows = STORE.get(clazz);
        if (rows == null) {
            rows = new ArrayList<>();
            STORE.put(clazz, rows);
        }
        return rows;
    }

    void checkInTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkSchema(Class<?> clazz) {
        checkOpen();
        Object[] modules = configuration.getModules();
        if (modules.length == 0) {
            return;
        }
        for (Object module : modules) {
            io.realm.annotations.RealmModule annotation = module.getClass().getAnnotation(io.realm.annotations.RealmModule.class);
            if (annotation != null) {
                for (Class<?> member : annotation.classes()) {
                    if (member == clazz) {
                        return;
                    }
                }
            }
        }
        throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm.");
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    /** The instance fields of a model class, its superclasses up to RealmObject included. */
    static synchronized List<Field> fields(Class<?> clazz) {
        List<Field> fields = FIELDS.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            FIELDS.put(clazz, fields);
        }
        return fields;
    }

    /**
     * The field a query names: the field of that name, else the one whose name matches with case
     * and underscores ignored ("ORD_NO" is ordNo, "CTH_WK_CODE" is cthWkCode).
     */
    static Field field(Class<?> clazz, String name) {
        // Realm itself accepts only the exact field name and throws IllegalArgumentException for
        // any other, so a name that matches here can fail there.
        String plain = name.replace("_", "");
        Field match = null;
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
            if (match == null && field.getName().replace("_", "").equalsIgnoreCase(plain)) {
                match = field;
            }
        }
        if (match == null) {
            throw new IllegalArgumentException("Invalid field name '" + name + "' in " + clazz.getSimpleName());
        }
        return match;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean equal(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a == null ? b == null : a.equals(b);
    }
}
