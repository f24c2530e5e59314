// Stand-in for MobPush SDK, written for this app's calls; not the SDK's code.
package com.mob.pushsdk;

import android.util.Log;

/**
 * Push service switch. The push service is not available here: stopping and restarting only
 * record the choice, and no message is delivered either way.
 */
public class MobPush {
    private static final String TAG = "MobPush";

    private static boolean stopped;

    public static void stopPush() {
        Log.w(TAG, "not available, push stop recorded");
        stopped = true;
    }

    public static void restartPush() {
        Log.w(TAG, "not available, push restart recorded");
        stopped = false;
    }

    /**
     * Whether push was stopped by stopPush (and not restarted since).
     */
    public static boolean isPushStopped() {
        return stopped;
    }
}
