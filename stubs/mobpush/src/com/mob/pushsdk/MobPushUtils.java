// Stand-in for MobPush SDK, written for this app's calls; not the SDK's code.
package com.mob.pushsdk;

import android.content.Intent;
import android.util.Log;

import org.json.JSONArray;

/**
 * Push helpers.
 */
public class MobPushUtils {
    private static final String TAG = "MobPushUtils";

    /**
     * Reads the payloads a vendor push channel put into the intent that opened the app. The push
     * plugin is not available here, so none is found: the array is always empty.
     */
    public static JSONArray parseMainPluginPushIntent(Intent intent) {
        Log.w(TAG, "not available, no push payload read from " + intent);
        return new JSONArray();
    }
}
