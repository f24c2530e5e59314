package com.belbevik.core.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * The touch rule of a sideways scroller inside a vertically scrolling list: it keeps sideways
 * drags, and gives an up-and-down drag to the list around it so the page still scrolls.
 */
class SidewaysDragRule {
    private float startX;
    private float startY;

    void onTouch(View view, MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                view.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                boolean vertical = Math.abs(ev.getY() - startY) > Math.abs(ev.getX() - startX);
                view.getParent().requestDisallowInterceptTouchEvent(!vertical);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
    }
}
