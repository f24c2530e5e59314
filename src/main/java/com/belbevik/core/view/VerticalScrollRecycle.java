package com.belbevik.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A sideways list inside a vertically scrolling one: it keeps sideways drags, and gives an
 * up-and-down drag to the list around it so the page still scrolls.
 */
public class VerticalScrollRecycle extends RecyclerView {

    private float startX;
    private float startY;

    public VerticalScrollRecycle(Context context) {
        super(context);
    }

    public VerticalScrollRecycle(Context context, @Nullable AttributeSet attrs) {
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
