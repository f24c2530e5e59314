package com.cmstopcloud.librarys.utils;

import android.app.Activity;

/**
 * Screen change animations.
 */
public class AnimationUtil {

    /** The animation of the screen just started (type 0) or closed (any other type). */
    public static void setActivityAnimation(Activity activity, int type) {
        if (type == 0) {
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
        } else {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
        }
    }
}
