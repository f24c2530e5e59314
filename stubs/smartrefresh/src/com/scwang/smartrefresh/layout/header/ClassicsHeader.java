// Stand-in for SmartRefreshLayout 1.x, written for this app's calls; not the library's code.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/** The classic refresh header: a title ("下拉刷新") over the time of the last update. */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    private final TextView titleText;
    private final TextView lastUpdateText;

    public ClassicsHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleText = new TextView(context);
        titleText.setText("下拉刷新");
        lastUpdateText = new TextView(context);
        addView(titleText);
        addView(lastUpdateText);
    }

    public TextView getTitleText() {
        return titleText;
    }

    public TextView getLastUpdateText() {
        return lastUpdateText;
    }
}
