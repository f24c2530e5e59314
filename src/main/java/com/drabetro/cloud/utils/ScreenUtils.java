package com.drabetro.cloud.utils;

import android.content.Context;

/**
 * Sizes of the screen.
 */
public class ScreenUtils {

    /** The screen's height in pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
