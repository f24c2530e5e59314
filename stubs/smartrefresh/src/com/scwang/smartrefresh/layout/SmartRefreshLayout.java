// Stand-in for SmartRefreshLayout 1.x, written for this app's calls; not the library's code.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Holds its content between an optional header and footer. A drag down that starts with the
 * content at its top, released farther than {@link #PULL_DP}, shows the header and calls the
 * refresh listener; a drag up that starts at its end the footer and the load-more listener. Each
 * stays in that state until finished, and no pull starts while one runs.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    /** How far a drag must go to refresh or load more. */
    private static final int PULL_DP = 60;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private View header;
    private View footer;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private boolean atTop;
    private boolean atEnd;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setRefreshHeader(RefreshHeader refreshHeader) {
        header = swap(header, (View) refreshHeader, 0);
        return this;
    }

    public RefreshLayout setRefreshFooter(RefreshFooter refreshFooter) {
        footer = swap(footer, (View) refreshFooter, -1);
        return this;
    }

    private View swap(View old, View now, int index) {
        if (old != null) {
            removeView(old);
        }
        now.setVisibility(GONE);
        addView(now, index < 0 ? getChildCount() : index);
        return now;
    }

    /** Passes the gesture on to the content, then ends a pull on release. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View content = content();
            downY = event.getY();
            atTop = content == null || !content.canScrollVertically(-1);
            atEnd = content == null || !content.canScrollVertically(1);
        }
        super.dispatchTouchEvent(event);
        float dy = event.getY() - downY;
        if (event.getActionMasked() != MotionEvent.ACTION_UP || refreshing || loading
                || Math.abs(dy) < PULL_DP * getResources().getDisplayMetrics().density) {
            return true;
        }
        if (dy > 0 && atTop) {
            refreshing = true;
            show(header, true);
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        } else if (dy < 0 && atEnd) {
            loading = true;
            show(footer, true);
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore(this);
            }
        }
        return true;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header && getChildAt(i) != footer) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        show(header, false);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        show(footer, false);
        return this;
    }

    private static void show(View view, boolean shown) {
        if (view != null) {
            view.setVisibility(shown ? VISIBLE : GONE);
        }
    }
}
