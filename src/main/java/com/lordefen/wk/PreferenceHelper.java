/*
 * Thin wrapper over one private SharedPreferences file. Each put opens the file, writes one key
 * and commits at once, and each get returns the stored value or the caller's default. The file
 * name comes from the constructor argument's package name, but the Context actually used is the
 * application context. That Context sits in a static field that all instances share and each new
 * instance overwrites.
 */
package com.lordefen.wk;

import android.content.Context;
import android.content.SharedPreferences;

import com.lordefen.wk.base.DeliveryApplication;

public class PreferenceHelper {

	private String prefName = "com.lordefen.wk";

    static Context appContext;
    /**
     * The argument only supplies the file name, and it must be non-null.
     */
    public PreferenceHelper( Context appContext ) {
    	prefName = appContext.getPackageName();

        PreferenceHelper.appContext = DeliveryApplication.getAppContext().getApplicationContext();
    }

    public void putString( String key, String value ) {
        // Mode 0 is MODE_PRIVATE. commit blocks until the write is saved, and its success result
        // is ignored here.
        SharedPreferences pref = appContext.getSharedPreferences(prefName, 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void putBoolean( String key, boolean value ) {
        SharedPreferences pref = appContext.getSharedPreferences(prefName, 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void putInt( String key, int value ) {
        SharedPreferences pref = appContext.getSharedPreferences(prefName, 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    
    public void putLong( String key, long value ) {
        SharedPreferences pref = appContext.getSharedPreferences(prefName, 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(key, value);
        editor.commit();
    }
    
    public String getString( String key, String dftValue ) {
        SharedPreferences pref = appContext.getSharedPreferences(prefName, 0);
        // A key stored with a different type throws ClassCastException here, and the default is
        // returned instead, as in the other getters.
        try {
            return pref.getString(key, dftValue);
        } catch (Exception e) {
        	return dftValue;
        }
    }
    
    public int getInt( String key, int dftValue ) {
        SharedPreferences pref = appContext.getSharedPreferences(prefName, 0);
        try {
            return pref.getInt(key, dftValue);
        } catch (Exception e) {
        	return dftValue;
        }
    }
    
    public boolean getBoolean( String key, boolean dftValue ) {
        SharedPreferences pref = appContext.getSharedPreferences(prefName, 0);
        try {
            return pref.getBoolean(key, dftValue);
        } catch (Exception e) {
        	return dftValue;
        }
    }
    
    public long getLong( String key, long dftValue ) {
        SharedPreferences pref = appContext.getSharedPreferences(prefName, 0);
        try {
            return pref.getLong(key, dftValue);
        } catch (Exception e) {
        	return dftValue;
        }
    }
}
