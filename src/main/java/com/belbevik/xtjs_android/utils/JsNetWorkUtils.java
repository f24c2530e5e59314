/*
 * Writes a coarse network label into the caller's JSON object and returns that same object.
 */
package com.belbevik.xtjs_android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The network the device is on, as "networkType": wifi, mobile or none.
 */
public class JsNetWorkUtils {

    public static JSONObject getNetworkType(Context context, JSONObject jsTemp) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        String type = "none";
        // Any connected network that is not Wi-Fi, such as Ethernet, is labelled mobile. A missing
        // manager or no connected network leaves it as none.
        if (info != null && info.isConnected()) {
            type = info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        }
        try {
            jsTemp.put("networkType", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsTemp;
    }
}
