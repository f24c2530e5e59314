// Stand-in for SmartRefreshLayout 1.x, written for this app's calls; not the library's code.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/** The classic load-more footer: a title ("上拉加载更多"). */
public class ClassicsFooter extends LinearLayout implements RefreshFooter {
    private final TextView titleText;

    public ClassicsFooter(Context context) {
        super(context);
        titleText = new TextView(context);
        titleText.setText("上拉加载更多");
        addView(titleText);
    }

    public TextView getTitleText() {
        return titleText;
    }
}
