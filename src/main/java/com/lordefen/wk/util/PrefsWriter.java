/*
 * Second singleton over the same private "MANNA_SHARED" preferences file as PrefsHelper, offering
 * only long, int and String reads and writes. Short forms delegate to overloads taking an explicit
 * SharedPreferences, which fall back to the default or false when it is null.
 */
package com.lordefen.wk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lordefen.wk.base.DeliveryApplication;

public class PrefsWriter {
    private static volatile PrefsWriter instance = null;
    /**
     * Class initialization needs DeliveryApplication.getAppContext() to return a context by the
     * first use of this class.
     */
    private static final Context context = DeliveryApplication.getAppContext().getApplicationContext();
    private static final SharedPreferences prefs = context.getSharedPreferences("MANNA_SHARED", Context.MODE_PRIVATE);

    /**
     * Synchronized creation makes concurrent first calls share one instance; the instance itself
     * holds no state.
     */
    public static PrefsWriter getInstance() {
        synchronized (PrefsWriter.class) {
            if (instance == null) instance = new PrefsWriter();
        }
        return instance;
    }

    public long getLong(String key, long defVal) {
        return getLong(prefs, key, defVal);
    }

    /**
     * A null prefs returns defVal unchanged.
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

    public String getString(String key, String defVal) {
        return getString(prefs, key, defVal);
    }

    public String getString(SharedPreferences prefs, String key, String defVal) {
        if (prefs != null) {
            return prefs.getString(key, defVal);
        }
        return defVal;
    }

    public boolean putString2(String key, String val) {
        return putString3(prefs, key, val);
    }

    public boolean putString3(SharedPreferences prefs, String key, String val) {
        if (prefs != null) {
            // commit() blocks until the write finishes and reports success; each put is its own
            // write.
            return prefs.edit().putString(key, val).commit();
        }
        return false;
    }

    public boolean putLong2(String key, long val) {
        return putLong3(prefs, key, val);
    }

    public boolean putLong3(SharedPreferences prefs, String key, long val) {
        if (prefs != null) {
            return prefs.edit().putLong(key, val).commit();
        }
        return false;
    }

    public boolean putInt2(String key, int val) {
        return putInt3(prefs, key, val);
    }

    public boolean putInt3(SharedPreferences prefs, String key, int val) {
        if (prefs != null) {
            return prefs.edit().putInt(key, val).commit();
        }
        return false;
    }
}
