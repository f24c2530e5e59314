/*
 * Fills GovFragment's three view fields from the inflated layout when constructed and sets them
 * back to null on unbind; each instance serves one target and can be unbound once.
 */
package com.belbevik.sd.component.main;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.core.view.TitleBar;
import com.belbevik.sd.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GovFragment_ViewBinding implements Unbinder {
    private GovFragment target;

    public GovFragment_ViewBinding(GovFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view is missing or has another type, and the quoted
        // field name goes into the error message.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.subsIndicator = Utils.findRequiredViewAsType(source, R.id.subs_indicator, "field 'subsIndicator'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    }

    @Override
    public void unbind() {
        GovFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.subsIndicator = null;
        target.viewPager = null;
    }
}
