package com.belbevik.core.view.marqueenrecycle;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that, once looping is enabled in the horizontal orientation, shows the
 * items endlessly: after the last item comes the first again, in both directions. Each item is on
 * screen at most once, so when all items fit, the next round enters from the edge as soon as an
 * item has left on the other side. Otherwise it lays out like a LinearLayoutManager.
 */
public class LooperLayoutManager2 extends LinearLayoutManager {

    private boolean looperEnable;

    public LooperLayoutManager2(Context context) {
        super(context);
    }

    public void setLooperEnable(boolean looperEnable) {
        if (this.looperEnable != looperEnable) {
            this.looperEnable = looperEnable;
            requestLayout();
        }
    }

    private boolean isLooping() {
        return looperEnable && getOrientation() == HORIZONTAL;
    }

    /**
     * Lays the items out from the first one on screen, where it is (the first item at the start on
     * the first layout), until the width is filled, wrapping after the last item.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (!isLooping()) {
            super.onLayoutChildren(recycler, state);
            return;
        }
        int itemCount = state.getItemCount();
        if (itemCount == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        if (state.isPreLayout()) {
            return;
        }
        int position = 0;
        int left = getPaddingLeft();
        View anchor = findFirstOnScreen();
        if (anchor != null) {
            int anchorPosition = getPosition(anchor);
            if (anchorPosition >= 0 && anchorPosition < itemCount) {
                position = anchorPosition;
                left = getStart(anchor);
            }
        }
        detachAndScrapAttachedViews(recycler);
        int end = getWidth() - getPaddingRight();
        for (int i = 0; i < itemCount && left < end; i++) {
            View child = addMeasured(recycler, position, -1);
            int width = getWidthWithMargins(child);
            place(child, left, width);
            left += width;
            position = wrap(position + 1, itemCount);
        }
    }

    /**
     * Item animations would need a pre-layout this manager does not do while looping.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return !isLooping() && super.supportsPredictiveItemAnimations();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (!isLooping()) {
            return super.scrollHorizontallyBy(dx, recycler, state);
        }
        int itemCount = getItemCount();
        if (dx == 0 || itemCount == 0 || getChildCount() == 0) {
            return 0;
        }
        // A long fling moves one width at a time, so the items that leave can come back in the
        // same scroll.
        int maxStep = Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
        int remaining = dx;
        while (remaining != 0) {
            int step = Math.max(-maxStep, Math.min(maxStep, remaining));
            scrollStep(step, recycler, itemCount);
            remaining -= step;
        }
        return dx;
    }

    private void scrollStep(int dx, RecyclerView.Recycler recycler, int itemCount) {
        // The item at the leading edge: the round goes on after it if every view is recycled.
        View edge = dx > 0 ? getChildAt(getChildCount() - 1) : getChildAt(0);
        int edgePosition = getPosition(edge);
        recycleGone(dx, recycler);
        if (getChildCount() == 0) {
            int position = wrap(dx > 0 ? edgePosition + 1 : edgePosition - 1, itemCount);
            View child = addMeasured(recycler, position, -1);
            int width = getWidthWithMargins(child);
            place(child, dx > 0 ? getWidth() - getPaddingRight() : getPaddingLeft() - width, width);
        }
        fill(dx, recycler, itemCount);
        offsetChildrenHorizontal(-dx);
    }

    /**
     * Recycles the views that are wholly outside the list once it has moved by dx.
     */
    private void recycleGone(int dx, RecyclerView.Recycler recycler) {
        int start = getPaddingLeft();
        int end = getWidth() - getPaddingRight();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (getEnd(child) - dx <= start || getStart(child) - dx >= end) {
                removeAndRecycleView(child, recycler);
            }
        }
    }

    /**
     * Adds the items that will be needed once the list has moved by dx. An item joins the one
     * before it when that one still reaches the edge; otherwise it waits just past the edge so it
     * slides in rather than appearing in the middle.
     */
    private void fill(int dx, RecyclerView.Recycler recycler, int itemCount) {
        int start = getPaddingLeft();
        int end = getWidth() - getPaddingRight();
        if (dx > 0) {
            while (true) {
                View last = getChildAt(getChildCount() - 1);
                int lastEnd = getEnd(last);
                if (lastEnd - dx >= end) {
                    return;
                }
                int next = wrap(getPosition(last) + 1, itemCount);
                if (isAttached(next)) {
                    return;
                }
                View child = addMeasured(recycler, next, -1);
                place(child, Math.max(lastEnd, end), getWidthWithMargins(child));
            }
        } else {
            while (true) {
                View first = getChildAt(0);
                int firstStart = getStart(first);
                if (firstStart - dx <= start) {
                    return;
                }
                int previous = wrap(getPosition(first) - 1, itemCount);
                if (isAttached(previous)) {
                    return;
                }
                View child = addMeasured(recycler, previous, 0);
                int width = getWidthWithMargins(child);
                place(child, Math.min(firstStart, start) - width, width);
            }
        }
    }

    /**
     * The leftmost view that is at least partly inside the list, or null.
     */
    private View findFirstOnScreen() {
        int start = getPaddingLeft();
        int end = getWidth() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getEnd(child) > start && getStart(child) < end) {
                return child;
            }
        }
        return null;
    }

    private boolean isAttached(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getPosition(getChildAt(i)) == position) {
                return true;
            }
        }
        return false;
    }

    /**
     * index -1 adds the view after the others, 0 before them.
     */
    private View addMeasured(RecyclerView.Recycler recycler, int position, int index) {
        View child = recycler.getViewForPosition(position);
        addView(child, index);
        measureChildWithMargins(child, 0, 0);
        return child;
    }

    private void place(View child, int left, int width) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        int top = getPaddingTop();
        int height = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
        layoutDecoratedWithMargins(child, left, top, left + width, top + height);
    }

    private int getWidthWithMargins(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
    }

    private int getStart(View child) {
        return getDecoratedLeft(child) - ((RecyclerView.LayoutParams) child.getLayoutParams()).leftMargin;
    }

    private int getEnd(View child) {
        return getDecoratedRight(child) + ((RecyclerView.LayoutParams) child.getLayoutParams()).rightMargin;
    }

    private static int wrap(int position, int itemCount) {
        int wrapped = position % itemCount;
        return wrapped < 0 ? wrapped + itemCount : wrapped;
    }

    /*
     * A looping list has no ends: the visible width is reported as the middle third of the range,
     * so it can always scroll both ways (View.canScrollHorizontally).
     */

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return isLooping() ? getLoopExtent() : super.computeHorizontalScrollExtent(state);
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return isLooping() ? getLoopExtent() : super.computeHorizontalScrollOffset(state);
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return isLooping() ? getLoopExtent() * 3 : super.computeHorizontalScrollRange(state);
    }

    private int getLoopExtent() {
        return getChildCount() == 0 ? 0 : getWidth() - getPaddingLeft() - getPaddingRight();
    }
}
