package com.belbevik.sd.util;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager whose smooth scrolls can be slowed down, e.g. for ads that glide from one
 * page to the next.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {
    /**
     * Time in milliseconds a smooth scroll takes per inch; 25 is the RecyclerView default.
     */
    private static final float MILLIS_PER_INCH_NORMAL = 25f;
    private static final float MILLIS_PER_INCH_SLOW = 200f;

    private float millisPerInch = MILLIS_PER_INCH_NORMAL;

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * Makes every later smooth scroll 8 times slower than the default.
     */
    public void setSpeedSlow() {
        millisPerInch = MILLIS_PER_INCH_SLOW;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return millisPerInch / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
