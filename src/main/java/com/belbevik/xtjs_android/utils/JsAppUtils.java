/*
 * Fills a caller-supplied JSONObject with app or device facts for a page and returns that same
 * object, so callers may pass one that already holds other fields. Failures are printed and the
 * object is returned with whatever was added before the failure.
 */
package com.belbevik.xtjs_android.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's and the device's facts for a page.
 */
public class JsAppUtils {

    public static JSONObject getAppBaseInfo(Context context, JSONObject jsTemp) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // If the package lookup above fails, none of these fields are added.
            jsTemp.put("appName", context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
            jsTemp.put("bundleId", context.getPackageName());
            jsTemp.put("version", info.versionName);
            // The locale is written with Locale.toString, for example "zh_CN".
            jsTemp.put("language", context.getResources().getConfiguration().locale.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsTemp;
    }

    public static JSONObject getDeviceInfo(Context context, JSONObject jsTemp) {
        try {
            jsTemp.put("brand", Build.BRAND);
            jsTemp.put("model", Build.MODEL);
            // The value is "Android " followed by the device's release string.
            jsTemp.put("system", "Android " + Build.VERSION.RELEASE);
            jsTemp.put("platform", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsTemp;
    }
}
