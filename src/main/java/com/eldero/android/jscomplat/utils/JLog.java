/*
 * Thin wrappers over android.util.Log: info messages as given, and verbose messages joined from
 * any number of values.
 */
package com.eldero.android.jscomplat.utils;

import android.util.Log;

/** The JSSDK's log. */
public class JLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void vTag(String tag, Object... contents) {
        StringBuilder sb = new StringBuilder();
        for (Object content : contents) {
            // Each value is followed by a space, and trim drops the last one.
            sb.append(content).append(' ');
        }
        Log.v(tag, sb.toString().trim());
    }
}
