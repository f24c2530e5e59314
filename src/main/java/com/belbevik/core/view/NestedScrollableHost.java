package com.belbevik.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * Wraps one scrollable child placed inside a ViewPager2 with the same scroll direction (or inside
 * another scrolling parent). While the child can still scroll in the direction of a drag, the
 * parents are kept from taking the drag; a drag across that direction, or past the child's end,
 * is left to them.
 */
public class NestedScrollableHost extends FrameLayout {

    private final int touchSlop;
    private float startX;
    private float startY;

    public NestedScrollableHost(Context context) {
        this(context, null);
    }

    public NestedScrollableHost(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        handleInterceptTouchEvent(e);
        return super.onInterceptTouchEvent(e);
    }

    private void handleInterceptTouchEvent(MotionEvent e) {
        boolean horizontal = isParentPagerHorizontal();
        // A child that cannot scroll along the pager leaves every drag to it.
        if (!canChildScroll(horizontal, -1) && !canChildScroll(horizontal, 1)) {
            return;
        }
        ViewParent parent = getParent();
        if (parent == null) {
            return;
        }
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startX = e.getX();
            startY = e.getY();
            parent.requestDisallowInterceptTouchEvent(true);
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = e.getX() - startX;
            float dy = e.getY() - startY;
            // The drag across the pager's direction counts half, so a slanted drag along it wins.
            float alongX = horizontal ? Math.abs(dx) * 0.5f : Math.abs(dx);
            float alongY = horizontal ? Math.abs(dy) : Math.abs(dy) * 0.5f;
            if (alongX > touchSlop || alongY > touchSlop) {
                boolean acrossPager = horizontal == (alongY > alongX);
                if (acrossPager) {
                    parent.requestDisallowInterceptTouchEvent(false);
                } else {
                    float delta = horizontal ? dx : dy;
                    parent.requestDisallowInterceptTouchEvent(canChildScroll(horizontal, -Math.signum(delta)));
                }
            }
        }
    }

    /** direction below 0: towards the start (left/top); above 0: towards the end. */
    private boolean canChildScroll(boolean horizontal, float direction) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child == null) {
            return false;
        }
        int d = (int) Math.signum(direction);
        return horizontal ? child.canScrollHorizontally(d) : child.canScrollVertically(d);
    }

    /** The direction of the nearest pager above; sideways when there is none. */
    private boolean isParentPagerHorizontal() {
        ViewParent p = getParent();
        while (p instanceof View) {
            if (p instanceof androidx.viewpager2.widget.ViewPager2) {
                return ((androidx.viewpager2.widget.ViewPager2) p).getOrientation()
                        == androidx.viewpager2.widget.ViewPager2.ORIENTATION_HORIZONTAL;
            }
            p = p.getParent();
        }
        return true;
    }
}
