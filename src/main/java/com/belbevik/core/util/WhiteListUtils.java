/*
 * Reads the web white list stored under Constant.WHITELIST_CODE in the "sdk" preferences and
 * returns its domains as a new list, in stored order. A missing entry falls back to "{}", which
 * parses to an object without "domains" and so gives an empty list.
 */
package com.belbevik.core.util;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.belbevik.core.common.Constant;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The domains of the web white list the main screen stored ("sdk" preferences, {"domains": [...]}).
 */
public class WhiteListUtils {

    public static List<String> getWhiteList(Context context) {
        List<String> list = new ArrayList<>();
        JsonObject stored = GsonUtils.fromJson(SPUtils.getInstance("sdk").getString(Constant.WHITELIST_CODE, "{}"), JsonObject.class);
        // If the stored JSON parses to null, has no "domains" key, or "domains" is not an array,
        // the list is returned empty. Each element is read with getAsString, so a number comes
        // back as its text.
        if (stored != null && stored.has("domains") && stored.get("domains").isJsonArray()) {
            for (JsonElement domain : stored.getAsJsonArray("domains")) {
                list.add(domain.getAsString());
            }
        }
        return list;
    }
}
