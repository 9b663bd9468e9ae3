/*
 * Static helpers that read and write string and boolean values in the app's default shared
 * preferences, reached through the context GlobalApp stores, so they work only after
 * GlobalApp.onCreate has set that context.
 */
package com.calvitor.startran.global;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's helper class that make it convenient to read and write  preferences 
 *
 */
public class PrefsHelper {

    public static void putString(String key, String value) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(GlobalApp.getAppContext()).edit();
        prefs.putString(key, value);
        // commit writes synchronously before returning, so a following getString sees the new
        // value, but it blocks the calling thread on disk I/O.
        prefs.commit();
    }

    public static String getString(String key, String defValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GlobalApp.getAppContext());
        return prefs.getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GlobalApp.getAppContext());
        return prefs.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(GlobalApp.getAppContext()).edit();
        prefs.putBoolean(key, value);
        prefs.commit();
    }
}
