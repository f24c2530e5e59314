package com.cmstopcloud.librarys.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * JSON text to objects and back.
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

    /** The list a JSON array holds, as text or as read already. */
    public static <T> ArrayList<T> createJsonToListBean(Object json, Class<T> cls) {
        JsonElement array = json instanceof JsonElement ? (JsonElement) json : JsonParser.parseString(String.valueOf(json));
        ArrayList<T> list = new ArrayList<>();
        for (JsonElement e : array.getAsJsonArray()) {
            list.add(GSON.fromJson(e, cls));
        }
        return list;
    }

    /** The object as JSON text. */
    public static String createJsonString(Object object) {
        return GSON.toJson(object);
    }
}
