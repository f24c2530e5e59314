/*
 * Turns the parent pager's horizontal paging into vertical paging by feeding it touch events with
 * x and y swapped and rescaled to the view's size. During interception the event is swapped back
 * after the parent has seen it, so children receive the original coordinates.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VerticalViewPager2 extends ViewPager2 {

    private float initialY = 0;

    public VerticalViewPager2(Context context) {
        super(context);
    }

    public VerticalViewPager2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The swap undoes itself: for a 1080x1920 view, (100, 480) becomes (270, about 177.8), and
        // swapping that again returns (100, 480).
        boolean intercepted = super.onInterceptTouchEvent(endWap(ev));
        // swap back so the event keeps its original coordinates
        endWap(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The parent handles the drag with swapped coordinates, so vertical finger movement
        // becomes the horizontal movement it pages on.
        return super.onTouchEvent(endWap(ev));
    }

    // swaps x and y, scaled to the view's width and height
    private MotionEvent endWap(MotionEvent event) {
        int width = getWidth();
        int height = getHeight();
        float swappedX = event.getY() / height * width;
        float swappedY = event.getX() / width * height;
        event.setLocation(swappedX, swappedY);
        return event;
    }
}
