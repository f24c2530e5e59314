package com.belbevik.xtjs_android.event;

import org.json.JSONObject;

/**
 * Told the next event a page emits, once.
 */
public interface EventOnceResultListener {
    void onResult(JSONObject obj);
}
