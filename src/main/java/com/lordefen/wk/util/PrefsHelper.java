/*
 * Singleton accessor for the app's private preferences file "MANNA_SHARED", with typed getters and
 * putters. Each short form delegates to an overload taking an explicit SharedPreferences, which
 * returns the default or false when given null. The instance holds no state of its own; every
 * caller works on the one static prefs object. PrefsWriter opens the same file name, so values
 * written through either class are seen by both.
 */
package com.lordefen.wk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lordefen.wk.base.DeliveryApplication;

public class PrefsHelper {
    private static volatile PrefsHelper instance = null;
    /**
     * Class initialization calls DeliveryApplication.getAppContext(), so it must already return a
     * context the first time this class is touched, or loading the class fails.
     */
    private static final Context context = DeliveryApplication.getAppContext().getApplicationContext();
    private static final SharedPreferences prefs = context.getSharedPreferences("MANNA_SHARED", Context.MODE_PRIVATE);

    /**
     * The lock is taken on every call, not only the first, so concurrent first callers still end
     * up sharing one instance.
     */
    public static PrefsHelper getInstance() {
        synchronized (PrefsHelper.class) {
            if (instance == null) instance = new PrefsHelper();
        }
        return instance;
    }

    public long getLong(String key, long defVal) {
        return getLong(prefs, key, defVal);
    }

    /**
     * A null prefs returns defVal unchanged; for example getLong(null, "k", 5L) gives 5.
     */
    public long getLong(SharedPreferences prefs, String key, long defVal) {
        if (prefs != null) {
            return prefs.getLong(key, defVal);
        }
        return defVal;
    }

    public int getInt(String key, int defVal) {
        return getInt(prefs, key, defVal);
    }

    public int getInt(SharedPreferences prefs, String key, int defVal) {
        if (prefs != null) {
            return prefs.getInt(key, defVal);
        }
        return defVal;
    }

    public float getFloat(String key, float defVal) {
        return getFloat(prefs, key, defVal);
    }

    public float getFloat(SharedPreferences prefs, String key, float defVal) {
        if (prefs != null) {
            return prefs.getFloat(key, defVal);
        }
        return defVal;
    }

    public boolean getBoolean(String key, boolean defVal) {
        return getBoolean(prefs, key, defVal);
    }

    public boolean getBoolean(SharedPreferences prefs, String key, boolean defVal) {
        if (prefs != null) {
            return prefs.getBoolean(key, defVal);
        }
        return defVal;
    }

    public String getString(String key, String defVal) {
        return getString(prefs, key, defVal);
    }

    public String getString(SharedPreferences prefs, String key, String defVal) {
        if (prefs != null) {
            return prefs.getString(key, defVal);
        }
        return defVal;
    }

    /**
     * Each putter has a short form that writes to this class's file and a next-numbered form that
     * takes any SharedPreferences.
     */
    public boolean putString4(String key, String val) {
        return putString5(prefs, key, val);
    }

    public boolean putString5(SharedPreferences prefs, String key, String val) {
        if (prefs != null) {
            // commit() writes synchronously and returns whether it succeeded; each call opens its
            // own editor, so every put is a separate disk write and blocks a UI-thread caller.
            return prefs.edit().putString(key, val).commit();
        }
        // With no preferences object nothing is written and the caller sees false, the same result
        // as a failed commit.
        return false;
    }

    public boolean putLong4(String key, long val) {
        return putLong5(prefs, key, val);
    }

    public boolean putLong5(SharedPreferences prefs, String key, long val) {
        if (prefs != null) {
            return prefs.edit().putLong(key, val).commit();
        }
        return false;
    }

    public boolean putBoolean2(String key, boolean val) {
        return putBoolean3(prefs, key, val);
    }

    public boolean putBoolean3(SharedPreferences prefs, String key, boolean val) {
        if (prefs != null) {
            return prefs.edit().putBoolean(key, val).commit();
        }
        return false;
    }

    public boolean putFloat2(String key, float val) {
        return putFloat3(prefs, key, val);
    }

    public boolean putFloat3(SharedPreferences prefs, String key, float val) {
        if (prefs != null) {
            return prefs.edit().putFloat(key, val).commit();
        }
        return false;
    }

    public boolean putInt4(String key, int val) {
        return putInt5(prefs, key, val);
    }

    public boolean putInt5(SharedPreferences prefs, String key, int val) {
        if (prefs != null) {
            return prefs.edit().putInt(key, val).commit();
        }
        return false;
    }

    /**
     * Exposes the underlying preferences for operations this class does not wrap, such as removing
     * keys.
     */
    public SharedPreferences getPrefs() {
        return prefs;
    }
}
