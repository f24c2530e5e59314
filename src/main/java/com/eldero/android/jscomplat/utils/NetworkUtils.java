/*
 * Reports the active connection as "wifi", "mobile" or "none" from the connectivity service of the
 * application that UtilsInit returns.
 */
package com.eldero.android.jscomplat.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The device's network. */
public class NetworkUtils {

    /** "wifi", "mobile", or "none" when there is no connection. */
    public static String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) UtilsInit.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
