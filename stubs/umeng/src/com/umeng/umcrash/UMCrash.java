// Stand-in for the crash-reporting SDK, written for this app's calls; not the SDK's code. The SDK
// is not served here, so custom logs go to the log only.
package com.umeng.umcrash;

import android.util.Log;

public class UMCrash {
    public static void generateCustomLog(String type, String message) {
        Log.w("UMCrash", "not available, log not sent: " + type + ": " + message);
    }
}
