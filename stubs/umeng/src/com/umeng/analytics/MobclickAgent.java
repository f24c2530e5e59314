// Stand-in for the analytics SDK's error reporting, written for this app's calls; not the SDK's
// code. The SDK is not served here, so reports go to the log only.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void reportError(Context context, String error) {
        Log.w(TAG, "not available, error not reported: " + error);
    }

    public static void reportError(Context context, Throwable error) {
        Log.w(TAG, "not available, error not reported", error);
    }
}
