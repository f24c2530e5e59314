package com.belbevik.core.util;

import android.os.SystemClock;

/**
 * App-wide repeat-tap guard. One timestamp is shared by every caller, so two different targets
 * tapped in quick succession also count as a double click.
 */
public class NoDoubleClickUtils {

    /** Window in which a second call counts as a double click, in milliseconds. */
    private static final int SPACE_TIME = 1000;

    private static long lastClickTime = 0;

    /**
     * True when the previous accepted call was less than {@link #SPACE_TIME} ms ago. Otherwise
     * the call is accepted, its time is recorded and false is returned.
     */
    public static synchronized boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < SPACE_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
