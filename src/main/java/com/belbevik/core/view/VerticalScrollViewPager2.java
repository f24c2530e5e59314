package com.belbevik.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager2 inside a vertically scrolling list: it keeps sideways drags (page changes), and
 * gives an up-and-down drag to the list around it so the page still scrolls.
 */
public class VerticalScrollViewPager2 extends ViewPager2 {

    private final SidewaysDragRule dragRule = new SidewaysDragRule();

    public VerticalScrollViewPager2(Context context) {
        super(context);
    }

    public VerticalScrollViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        dragRule.onTouch(this, ev);
        return super.dispatchTouchEvent(ev);
    }
}
