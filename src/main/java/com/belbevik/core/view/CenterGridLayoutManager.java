/*
 * Grid layout manager whose smooth scroll brings the target item to the middle of the list rather
 * than just into view, and does so more slowly than the default scroller.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterGridLayoutManager extends GridLayoutManager  {

    public CenterGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public CenterGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public CenterGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller centerSmoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        centerSmoothScroller.setTargetPosition(position);
        startSmoothScroll(centerSmoothScroller);
    }

    private static class CenterSmoothScroller extends LinearSmoothScroller {

        CenterSmoothScroller(Context context) {
            super(context);
        }


        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Compares midpoints and ignores snapPreference. With the box at 0–1000 and the item
            // at 100–300, the centres are 500 and 200, which gives a result of 300.
            boxStart = boxStart + (boxEnd - boxStart) / 2;
            viewStart = (viewStart + (viewEnd - viewStart) / 2);
            return boxStart - viewStart;
        }
        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Works out to 100 ms per inch of travel, four times the library default of 25; at 400
            // dpi that is 0.25 ms per pixel.
            return 100f / displayMetrics.densityDpi;
        }
    }
}
