/*
 * Reads and writes string and boolean settings in one private preferences file named
 * cloud_settings. Each getInstance call makes a new wrapper over that same file.
 */
package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings kept in the app's shared preferences.
 */
public class XmlUtils {
    private final SharedPreferences prefs;

    private XmlUtils(Context context) {
        prefs = context.getSharedPreferences("cloud_settings", Context.MODE_PRIVATE);
    }

    public static XmlUtils getInstance(Context context) {
        return new XmlUtils(context.getApplicationContext());
    }

    public void saveKey(String key, String value) {
        // apply writes to disk in the background, but a read right after already sees the new
        // value.
        prefs.edit().putString(key, value).apply();
    }

    /**
     * defValue comes back only when the key is absent. A key saved as a boolean makes this throw
     * ClassCastException.
     */
    public String getKeyStringValue(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void saveKey(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getKeyBooleanValue(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }
}
