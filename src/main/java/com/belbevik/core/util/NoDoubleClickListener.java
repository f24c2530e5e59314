package com.belbevik.core.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops a click arriving within {@link #MIN_CLICK_DELAY_TIME} ms of the last
 * accepted click on the same listener. Subclasses handle the accepted clicks.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    /** Minimum gap between two accepted clicks, in milliseconds. */
    public static final int MIN_CLICK_DELAY_TIME = 1000;

    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // The first click always passes because lastClickTime starts at 0.
        if (lastClickTime == 0 || now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    /**
     * Called for a click that is not a quick repeat.
     */
    protected abstract void onNoDoubleClick(View v);
}
