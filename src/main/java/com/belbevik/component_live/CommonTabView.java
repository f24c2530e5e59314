package com.belbevik.component_live;

import android.content.Context;

import com.belbevik.core.view.NavigationTitleView;

/**
 * Tab title of the live room's tabs, in the colours the room's theme gives.
 */
public class CommonTabView extends NavigationTitleView {

    public CommonTabView(Context context, String title) {
        super(context);
        setText(title);
    }

    public void setNormalColor(int color) {
        normalColor = color;
        setTextColor(color);
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
    }
}
