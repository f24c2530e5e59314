package com.belbevik.xtjs_android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.bouncycastle.util.encoders.Hex;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pages' key-value storage, kept in the "xt_js_storage" preferences. A value stored with
 * encrypt is kept SM4-encrypted under a key made from the app's package name.
 */
public class JsStorageUtils {

    private static final String NAME = "xt_js_storage";
    private static final String ENCRYPTED = "#encrypted";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static byte[] key(Context context) {
        return Hex.decode(JsMD5Util.encrypt(context.getPackageName()));
    }

    public static void setStorage(Context context, String key, String data, boolean encrypt) {
        String value = data;
        if (encrypt) {
            try {
                value = Hex.toHexString(JsDecryptUtils.sm4(true, key(context), data.getBytes(StandardCharsets.UTF_8)));
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        preferences(context).edit().putString(key, value).putBoolean(key + ENCRYPTED, encrypt).apply();
    }

    /**
     * The value stored under the key, or null.
     */
    public static String getStorage(Context context, String key) {
        SharedPreferences preferences = preferences(context);
        String value = preferences.getString(key, null);
        if (value != null && preferences.getBoolean(key + ENCRYPTED, false)) {
            try {
                value = new String(JsDecryptUtils.sm4(false, key(context), Hex.decode(value)), StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return value;
    }

    /**
     * Puts the value stored under the key into jsTemp as "data" ("" when there is none).
     */
    public static JSONObject getStorage(Context context, String key, JSONObject jsTemp) {
        String value = getStorage(context, key);
        try {
            jsTemp.put("data", value == null ? "" : value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsTemp;
    }

    public static void removeStorage(Context context, String key) {
        preferences(context).edit().remove(key).remove(key + ENCRYPTED).apply();
    }

    public static void clearStorage(Context context) {
        preferences(context).edit().clear().apply();
    }
}
