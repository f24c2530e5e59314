// Stand-in for JPush SDK, written for this app's calls; not the SDK's code.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Push entry point. The push service is not available here, so the device never gets a
 * registration id.
 */
public class JPushInterface {
    private static final String TAG = "JPushInterface";

    /**
     * Returns the device's push registration id: always "" as no push service is available.
     */
    public static String getRegistrationID(Context context) {
        Log.w(TAG, "not available, no registration id");
        return "";
    }

    private static boolean stopped;

    /**
     * Stops the push service of this device; as none is available this only records the choice.
     */
    public static void stopPush(Context context) {
        Log.w(TAG, "not available, push stop recorded");
        stopped = true;
    }

    /**
     * Starts the push service again; as none is available this only records the choice.
     */
    public static void resumePush(Context context) {
        Log.w(TAG, "not available, push resume recorded");
        stopped = false;
    }

    /**
     * Whether push was stopped by stopPush (and not resumed since).
     */
    public static boolean isPushStopped(Context context) {
        return stopped;
    }
}
