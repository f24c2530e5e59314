/*
 * Binds ColumnFragment's three views by id from the view passed in and throws if one is missing or
 * of another class. unbind nulls the fragment's fields again.
 */
package com.belbevik.sd.component.column;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.core.view.ViewPager2;
import com.belbevik.sd.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Copies the pager, tab strip and header row of fragment_column into ColumnFragment's fields.
 * unbind clears them and may run only once per binding.
 */
public class ColumnFragment_ViewBinding implements Unbinder {
    private ColumnFragment target;

    /**
     * Takes the fragment's own inflated view as source, since a fragment has no window to search
     * from. The binding must be made after that view exists.
     */
    @UiThread
    public ColumnFragment_ViewBinding(ColumnFragment target, View source) {
        this.target = target;

        target.newsViewpager = Utils.findRequiredViewAsType(source, R.id.news_viewpager, "field 'newsViewpager'", ViewPager2.class);
        target.newsIndicator = Utils.findRequiredViewAsType(source, R.id.news_indicator, "field 'newsIndicator'", MagicIndicator.class);
        target.newsTop = Utils.findRequiredViewAsType(source, R.id.news_top, "field 'newsTop'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ColumnFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the destroyed view hierarchy be collected while the fragment
        // lives on.
        target.newsViewpager = null;
        target.newsIndicator = null;
        target.newsTop = null;
    }
}
