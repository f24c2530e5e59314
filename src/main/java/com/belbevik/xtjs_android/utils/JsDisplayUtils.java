/*
 * Fills the caller's JSON object with the display density and the display size in
 * density-independent units. Each pixel measure is divided by the density and rounded. The same
 * object is changed in place and returned.
 */
package com.belbevik.xtjs_android.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The window's measures for a page, in dp.
 */
public class JsDisplayUtils {

    public static JSONObject getWindowsInfo(Context context, JSONObject jsTemp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        try {
            jsTemp.put("pixelRatio", metrics.density);
            // The window keys get the same values as the screen keys, since both come from the
            // whole display metrics. For example, 1080 px at density 2.75 is 392.7, which rounds
            // to 393.
            jsTemp.put("screenWidth", Math.round(metrics.widthPixels / metrics.density));
            jsTemp.put("screenHeight", Math.round(metrics.heightPixels / metrics.density));
            jsTemp.put("windowWidth", Math.round(metrics.widthPixels / metrics.density));
            jsTemp.put("windowHeight", Math.round(metrics.heightPixels / metrics.density));
            // When the platform has no such dimen, the lookup gives 0 and the status bar height is
            // reported as 0.
            int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBar = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
            jsTemp.put("statusBarHeight", Math.round(statusBar / metrics.density));
        } catch (JSONException e) {
            // A failed put is only logged, and the object comes back with the keys set before it.
            e.printStackTrace();
        }
        return jsTemp;
    }
}
