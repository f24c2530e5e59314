/*
 * Wraps one private SharedPreferences file per name; init() uses the file "jssdk", and every init
 * call makes a new wrapper over the named file, so wrappers of the same name share their data.
 */
package com.eldero.android.jscomplat.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The JSSDK's stored values, one preferences file per name. */
public class SPUtils {
    private final SharedPreferences sp;

    private SPUtils(String name) {
        sp = UtilsInit.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils init() {
        return init("jssdk");
    }

    public static SPUtils init(String name) {
        return new SPUtils(name);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, while reads see the new value at once.
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void clear() {
        // Removes every key of this file only; ElderoUtils.LoginOut signs the user out this way on
        // "user_info".
        sp.edit().clear().apply();
    }
}
