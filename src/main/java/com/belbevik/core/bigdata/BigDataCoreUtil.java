package com.belbevik.core.bigdata;

import android.util.Log;

/**
 * Statistics helper for the big-data user binding. No collection service is linked into this
 * build, so what callers report is recorded in the log under {@link #TAG}.
 */
public final class BigDataCoreUtil {

    static final String TAG = "BigDataCoreUtil";

    private BigDataCoreUtil() {
    }

    /**
     * Binds the current user to the statistics with the message the caller passes (the open
     * param of a link, as given; it may be null or empty). The binding is only recorded.
     */
    public static void bindUserMessage(String message) {
        Log.i(TAG, "bindUserMessage: " + message);
    }
}
