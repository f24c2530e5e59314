package com.belbevik.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager2 inside a vertically scrolling list: it keeps sideways drags (page changes), and
 * gives an up-and-down drag to the list around it so the page still scrolls.
 */
public class VerticalScrollViewPager2 extends ViewPager2 {

    private float startX;
    private float startY;

    public VerticalScrollViewPager2(Context context) {
        super(context);
    }

    public VerticalScrollViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                boolean vertical = Math.abs(ev.getY() - startY) > Math.abs(ev.getX() - startX);
                getParent().requestDisallowInterceptTouchEvent(!vertical);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
