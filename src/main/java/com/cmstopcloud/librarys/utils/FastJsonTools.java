package com.cmstopcloud.librarys.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON text to objects.
 */
public class FastJsonTools {
    private static final Gson GSON = new Gson();

    /** The object the JSON text holds, or null when it can't be read. */
    public static <T> T createJsonBean(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
