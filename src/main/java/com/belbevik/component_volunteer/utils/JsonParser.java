package com.belbevik.component_volunteer.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads dictation results.
 */
public class JsonParser {

    /**
     * The text of a dictation result: the first candidate word of each of its "ws" entries.
     */
    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                text.append(candidates.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
