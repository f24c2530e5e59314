/*
 * Writes debug-level messages to the Android log under the given tag.
 */
package com.drabetro.cloud.utils;

import android.util.Log;

public class LogUtils {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
