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

    private final SidewaysDragRule dragRule = new SidewaysDragRule();

    public VerticalScrollRecycle(Context context) {
        super(context);
    }

    public VerticalScrollRecycle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        dragRule.onTouch(this, ev);
        return super.dispatchTouchEvent(ev);
    }
}
