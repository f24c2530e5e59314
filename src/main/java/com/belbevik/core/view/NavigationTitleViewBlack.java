package com.belbevik.core.view;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.belbevik.core.R;

/**
 * The tab title of NavigationTitleView for light pages that want a dark selection: grey when not
 * selected, near-black (and larger, bold) when selected.
 */
public class NavigationTitleViewBlack extends NavigationTitleView {

    public NavigationTitleViewBlack(Context context) {
        super(context);
        selectedColor = ContextCompat.getColor(context, R.color.navigation_title_black_selected);
    }
}
