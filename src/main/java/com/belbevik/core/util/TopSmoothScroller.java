package com.belbevik.core.util;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Smooth scroller that stops with the target item at the top of the list. The speed is given in
 * milliseconds per inch; larger values scroll more slowly (the default scroller uses 25).
 */
public class TopSmoothScroller extends LinearSmoothScroller {

    private final int millisecondsPerInch;

    public TopSmoothScroller(Context context, int millisecondsPerInch) {
        super(context);
        this.millisecondsPerInch = millisecondsPerInch;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return (float) millisecondsPerInch / displayMetrics.densityDpi;
    }
}
