// Stand-in for MMKV, written for this app's calls; not the library's code.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * Key-value store backed by the app's SharedPreferences. Each instance is one preferences file
 * named "mmkv_" + id; the default instance uses the id "mmkv.default". Values are written at once
 * (commit), so they are seen by any later instance in the same process and survive an activity
 * restart.
 *
 * <p>The preferences are looked up on every call through the context given to
 * {@link #initialize(Context)}, so calling initialize again (for example with a new test
 * Application) takes effect for instances already handed out.
 */
public class MMKV {

    private static final String DEFAULT_ID = "mmkv.default";
    private static final String FILE_PREFIX = "mmkv_";

    private static Context sContext;
    private static String sRootDir;
    private static MMKV sDefault;

    private final String mmapID;

    private MMKV(String mmapID) {
        this.mmapID = mmapID;
    }

    /**
     * Remembers the application context and returns the root directory path
     * (files dir + "/mmkv"), which is created if missing.
     */
    public static synchronized String initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("MMKV.initialize: context is null");
        }
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
        File root = new File(sContext.getFilesDir(), "mmkv");
        if (!root.exists()) {
            root.mkdirs();
        }
        sRootDir = root.getAbsolutePath();
        return sRootDir;
    }

    /** The default instance. Throws IllegalStateException before {@link #initialize(Context)}. */
    public static synchronized MMKV defaultMMKV() {
        checkInitialized();
        if (sDefault == null) {
            sDefault = new MMKV(DEFAULT_ID);
        }
        return sDefault;
    }

    private static void checkInitialized() {
        if (sContext == null) {
            throw new IllegalStateException("You should call MMKV.initialize() first.");
        }
    }

    private SharedPreferences prefs() {
        checkInitialized();
        return sContext.getSharedPreferences(FILE_PREFIX + mmapID, Context.MODE_PRIVATE);
    }

    // ---- encode: stores the value, returns whether it was written ----

    public boolean encode(String key, String value) {
        return prefs().edit().putString(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return prefs().edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return prefs().edit().putLong(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return prefs().edit().putBoolean(key, value).commit();
    }

    // ---- decode: the stored value, or the default when absent or of another type ----

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        try {
            return prefs().getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public int decodeInt(String key) {
        return decodeInt(key, 0);
    }

    public int decodeInt(String key, int defaultValue) {
        try {
            return prefs().getInt(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public boolean decodeBool(String key) {
        return decodeBool(key, false);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        try {
            return prefs().getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public boolean containsKey(String key) {
        return prefs().contains(key);
    }

    // ---- SharedPreferences-style accessors, as the app calls them on MMKV ----

    public String getString(String key, String defaultValue) {
        return decodeString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return decodeInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return decodeBool(key, defaultValue);
    }

    public MMKV putString(String key, String value) {
        encode(key, value);
        return this;
    }

    public MMKV putInt(String key, int value) {
        encode(key, value);
        return this;
    }

    public MMKV putBoolean(String key, boolean value) {
        encode(key, value);
        return this;
    }

    public MMKV remove(String key) {
        prefs().edit().remove(key).commit();
        return this;
    }

    @Override
    public String toString() {
        return "MMKV[" + mmapID + "]";
    }
}
