package com.belbevik.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager inside a vertically scrolling list: it keeps sideways drags (page changes), and gives
 * an up-and-down drag to the list around it so the page still scrolls.
 */
public class VerticalScrollViewPager extends ViewPager {

    private final SidewaysDragRule dragRule = new SidewaysDragRule();

    public VerticalScrollViewPager(Context context) {
        super(context);
    }

    public VerticalScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        dragRule.onTouch(this, ev);
        return super.dispatchTouchEvent(ev);
    }
}
