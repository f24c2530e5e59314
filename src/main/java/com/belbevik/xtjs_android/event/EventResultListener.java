package com.belbevik.xtjs_android.event;

import org.json.JSONObject;

/**
 * Told each event a page emits while it listens.
 */
public interface EventResultListener {
    void onResult(JSONObject obj);
}
