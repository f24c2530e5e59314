/*
 * Binds MediaRankFragment's three view fields from an inflated view and releases them again. The
 * constructor needs a source view holding all three ids, and the fields keep pointing at those
 * views until unbind sets them back to null.
 */
package com.belbevik.componentpolitics.askpolitics.fragment;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.core.view.TitleBar;
import com.belbevik.sd.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Copies the title bar, the column strip and the pager into MediaRankFragment fields by id.
 * unbind clears them and may run only once per binding.
 */
public class MediaRankFragment_ViewBinding implements Unbinder {
    private MediaRankFragment target;

    public MediaRankFragment_ViewBinding(MediaRankFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or its view has another type, and the
        // quoted field name appears in that error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.media_rank_title_bar, "field 'titleBar'", TitleBar.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.media_rank_indicator, "field 'indicator'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.media_rank_viewpager, "field 'viewPager'", ViewPager2.class);
    }

    @Override
    public void unbind() {
        MediaRankFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the null check above rejects any later call.
        this.target = null;

        target.titleBar = null;
        target.indicator = null;
        target.viewPager = null;
    }
}
