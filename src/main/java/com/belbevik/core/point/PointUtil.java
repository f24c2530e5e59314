package com.belbevik.core.point;

import android.os.Build;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Event tracking ("points"). No tracking service is linked into this build, so every event is
 * recorded in the log under {@link #TAG}, as one line with the event name, the caller's data as
 * JSON and the common header set by {@link #setHeaderInfo()}.
 */
public final class PointUtil {

    static final String TAG = "PointUtil";

    /** Event recorded by {@link #toLogin(String)}; its data holds the "from" label. */
    static final String EVENT_TO_LOGIN = "to_login";

    /** Event recorded by {@link #pointToLocation(String)}; its data holds the "source" label. */
    static final String EVENT_LOCATION = "location";

    /** Route of the login page. */
    static final String LOGIN_PATH = "/login/login";

    /** Common fields sent with every event. Empty until setHeaderInfo runs. */
    private static volatile Map<String, String> headerInfo = new LinkedHashMap<>();

    private PointUtil() {
    }

    /**
     * Collects the fields common to all events: app package and version, device model and system
     * version. Called once when the main page is created; a later call replaces them.
     */
    public static void setHeaderInfo() {
        Map<String, String> header = new LinkedHashMap<>();
        String packageName = "";
        String versionName = "";
        try {
            packageName = AppUtils.getAppPackageName();
            versionName = AppUtils.getAppVersionName();
        } catch (RuntimeException e) {
            // Without an application context these stay empty.
        }
        header.put("app_package", packageName == null ? "" : packageName);
        header.put("app_version", versionName == null ? "" : versionName);
        header.put("device_model", Build.MODEL == null ? "" : Build.MODEL);
        header.put("os_version", Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE);
        headerInfo = Collections.unmodifiableMap(header);
    }

    /**
     * Records one event. data is whatever the caller reports, usually a PointBean or a
     * Map&lt;String, Object&gt;, and is written as JSON; null is written as "null".
     */
    public static void onEvent(String event, Object data) {
        Log.i(TAG, "event=" + event
                + " data=" + GsonUtils.toJson(data)
                + " header=" + GsonUtils.toJson(headerInfo));
    }

    /**
     * Sends a user who must log in first to the login page, recording where the request came
     * from (a PointConstant "from" label or the title of the page that asked).
     */
    public static void toLogin(String from) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("from", from);
        onEvent(EVENT_TO_LOGIN, data);
        ARouter.getInstance().build(LOGIN_PATH).navigation();
    }

    /**
     * Records that a location fix was obtained for the named feature (for example the volunteer
     * section). The fix itself is stored by the caller.
     */
    public static void pointToLocation(String source) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("source", source);
        onEvent(EVENT_LOCATION, data);
    }
}
