// Stand-in for SmartRefreshLayout 1.x, written for this app's calls; not the library's code.
package com.scwang.smartrefresh.layout.api;

/** A layout that refreshes its content when pulled down and loads more when pulled up. */
public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
