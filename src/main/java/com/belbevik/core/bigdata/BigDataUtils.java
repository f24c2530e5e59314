package com.belbevik.core.bigdata;

import android.util.Log;

/**
 * User statistics of the big-data service. No collection service is linked into this build, so
 * what callers report is recorded in the log under {@link BigDataCoreUtil#TAG}.
 */
public final class BigDataUtils {

    private BigDataUtils() {
    }

    /**
     * Resets the statistics' user after a logout, so later events are no longer tied to the
     * signed-out account. The reset is only recorded.
     */
    public static void logout() {
        Log.i(BigDataCoreUtil.TAG, "logout: user reset");
    }
}
