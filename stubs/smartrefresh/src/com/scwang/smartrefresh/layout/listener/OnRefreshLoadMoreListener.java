// Stand-in for SmartRefreshLayout 1.x, written for this app's calls; not the library's code.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
