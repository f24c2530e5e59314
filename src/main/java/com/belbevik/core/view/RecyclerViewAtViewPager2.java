package com.belbevik.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list placed on a page of a ViewPager2. It keeps a drag along its own direction while it can
 * still scroll that way; a drag across it, or one past its end, goes to the pager or the page's
 * scrolling parent.
 */
public class RecyclerViewAtViewPager2 extends RecyclerView {

    private float startX;
    private float startY;

    public RecyclerViewAtViewPager2(Context context) {
        super(context);
    }

    public RecyclerViewAtViewPager2(Context context, @Nullable AttributeSet attrs) {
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
                float dx = ev.getX() - startX;
                float dy = ev.getY() - startY;
                LayoutManager lm = getLayoutManager();
                boolean horizontalList = lm == null || lm.canScrollHorizontally();
                boolean alongList = horizontalList ? Math.abs(dx) > Math.abs(dy) : Math.abs(dy) > Math.abs(dx);
                if (!alongList) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    // A drag to the left (dx < 0) scrolls the list on towards its end.
                    int direction = (int) -Math.signum(horizontalList ? dx : dy);
                    boolean canScroll = horizontalList
                            ? canScrollHorizontally(direction) : canScrollVertically(direction);
                    getParent().requestDisallowInterceptTouchEvent(canScroll);
                }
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
