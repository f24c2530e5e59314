// Stand-in for SmartRefreshLayout 1.x, written for this app's calls; not the library's code.
package com.scwang.smartrefresh.layout.api;

/** The view shown below the content while more loads. */
public interface RefreshFooter {
}
