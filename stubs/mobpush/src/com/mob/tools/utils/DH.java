// Stand-in for MobTools (MobSDK), written for this app's calls; not the SDK's code.
package com.mob.tools.utils;

import android.content.Context;
import android.util.Log;

/**
 * Device helper.
 */
public class DH {

    /**
     * Answers taken at once on the calling thread.
     */
    public static class SyncMtd {
        private static final String TAG = "DH";

        /**
         * Package name of the running app, taken from the process's Application; "" when none is
         * known yet.
         */
        public static String getPackageName() {
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    return ((Context) app).getPackageName();
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                Log.w(TAG, "no application to read the package name from", e);
            }
            return "";
        }
    }
}
