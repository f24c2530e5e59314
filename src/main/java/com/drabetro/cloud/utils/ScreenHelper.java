package com.drabetro.cloud.utils;

import android.content.Context;

/**
 * The screen's size.
 */
public class ScreenHelper {

    /** The screen's width in pixels. */
    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
