/*
 * Links PoliticsFragment to its layout: the constructor looks up each view under source and stores
 * it, and unbind later drops those references; target is the only state and is non-null only while
 * the binding is live.
 */
package com.belbevik.sd.component.main;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.sd.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Copies the back arrow, the tab strip and the pager into PoliticsFragment fields by id. unbind
 * clears them and may run only once per binding.
 */
public class PoliticsFragment_ViewBinding implements Unbinder {
    private PoliticsFragment target;

    public PoliticsFragment_ViewBinding(PoliticsFragment target, View source) {
        this.target = target;

        // A required lookup throws when the id is absent under source or the view is of another
        // type, so a layout change fails here.
        target.imageLeft = Utils.findRequiredViewAsType(source, R.id.politics_image_left, "field 'imageLeft'", ImageView.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.politics_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.politics_view_pager, "field 'viewPager2'", ViewPager2.class);
    }

    @Override
    public void unbind() {
        PoliticsFragment target = this.target;
        // A second unbind fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageLeft = null;
        target.magicIndicator = null;
        target.viewPager2 = null;
    }
}
