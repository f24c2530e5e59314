/*
 * Converts sizes using the display metrics of the context's resources.
 */
package com.cmstopcloud.librarys.utils;

import android.content.Context;

/**
 * Unit conversions between dp/sp and pixels, and the screen width.
 */
public class DensityUtils {

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. For example,
        // 10 dp at density 2.75 is 27.5, which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static int sp2px(Context context, int sp) {
        // scaledDensity includes the user's font scale, so the result grows with larger system
        // text.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
