// Stand-in for SmartRefreshLayout 1.x, written for this app's calls; not the library's code.
package com.scwang.smartrefresh.layout.api;

/** The view shown above the content while it refreshes. */
public interface RefreshHeader {
}
