package com.belbevik.core.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Lenient JSON readers. Paths are keys joined by dots, e.g. "data.type" reads the "type" field of
 * the "data" object. A missing field or bad JSON never throws: the reader returns null or the
 * given default instead.
 */
public class JSONUtils {

    private static final Gson GSON = new Gson();

    /**
     * The object under key, or null when it is missing or not an object.
     */
    public static JSONObject filterObject(JSONObject object, String key) {
        if (object == null || key == null) {
            return null;
        }
        return object.optJSONObject(key);
    }

    /**
     * The array under key, or null when it is missing or not an array.
     */
    public static JSONArray filterArray(JSONObject object, String key) {
        if (object == null || key == null) {
            return null;
        }
        return object.optJSONArray(key);
    }

    /**
     * The value at path as text, or null when json is bad or the path is missing or JSON null.
     * An object or array value is returned as its JSON text, so it can be read again.
     */
    public static String filterString(String json, String path) {
        Object value = filterValue(json, path);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * The value at path as an int, or defValue when it is missing or not a number. Numeric text
     * such as "2" is accepted.
     */
    public static int filterInt(String json, String path, int defValue) {
        Object value = filterValue(json, path);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return (int) Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException e) {
                return defValue;
            }
        }
        return defValue;
    }

    /**
     * True when text is a JSON object.
     */
    public static boolean isJSON(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            new JSONObject(text);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Parses the array under key of the json object into a list of the token's type. Returns null
     * when json is bad, the key is missing or the element does not match the type.
     */
    public static <T> List<T> requestList(String json, String key, TypeToken<List<T>> typeToken) {
        if (TextUtils.isEmpty(json) || key == null || typeToken == null) {
            return null;
        }
        try {
            JsonElement root = JsonParser.parseString(json);
            if (!root.isJsonObject()) {
                return null;
            }
            JsonObject object = root.getAsJsonObject();
            JsonElement element = object.get(key);
            if (element == null || element.isJsonNull()) {
                return null;
            }
            return GSON.fromJson(element, typeToken.getType());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Gson serialisation of any object; null gives "null".
     */
    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Walks the dot path from the root object. A step whose value is text holding a JSON object
     * is parsed and walked into as well.
     */
    private static Object filterValue(String json, String path) {
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            Object current = new JSONObject(json);
            for (String key : path.split("\\.")) {
                if (current instanceof String && isJSON((String) current)) {
                    current = new JSONObject((String) current);
                }
                if (!(current instanceof JSONObject)) {
                    return null;
                }
                current = ((JSONObject) current).opt(key);
                if (current == null || current == JSONObject.NULL) {
                    return null;
                }
            }
            return current;
        } catch (JSONException e) {
            return null;
        }
    }
}
