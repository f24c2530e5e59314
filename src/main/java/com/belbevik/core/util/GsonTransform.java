package com.belbevik.core.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts an untyped value, such as the maps and lists Gson makes for an Object field, into a
 * typed list by writing it to JSON and reading it back.
 */
public class GsonTransform {

    private static final Gson GSON = new Gson();

    /**
     * The value read as a list of cls. Null, or a value that is not a list of cls, gives an empty
     * list. The result is always an ArrayList.
     */
    public static <T> List<T> performTransform(Object value, Class<T> cls) {
        if (value == null) {
            return new ArrayList<>();
        }
        try {
            List<T> list = GSON.fromJson(GSON.toJson(value),
                    TypeToken.getParameterized(ArrayList.class, cls).getType());
            return list == null ? new ArrayList<>() : list;
        } catch (JsonParseException | IllegalStateException e) {
            return new ArrayList<>();
        }
    }
}
