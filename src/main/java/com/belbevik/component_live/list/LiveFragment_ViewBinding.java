/*
 * Fills LiveFragment's tab strip and pager fields by id from the given root view and empties them
 * in unbind. Each lookup throws, naming the field, if the id is missing or the view has another
 * type.
 */
package com.belbevik.component_live.list;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_live.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Copies the column tabs and their pages of live_fragment_live into LiveFragment's fields. unbind
 * clears them and may run only once per binding.
 */
public class LiveFragment_ViewBinding implements Unbinder {
    private LiveFragment target;

    @UiThread
    public LiveFragment_ViewBinding(LiveFragment target, View source) {
        // Kept so unbind can reach the same fragment.
        this.target = target;

        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.live_columns_indicator, "field 'mIndicator'", MagicIndicator.class);
        target.mPager = Utils.findRequiredViewAsType(source, R.id.live_columns_pager, "field 'mPager'", ViewPager2.class);
    }

    @Override
    public void unbind() {
        LiveFragment target = this.target;
        // target is cleared before the fields, so a second unbind finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIndicator = null;
        target.mPager = null;
    }
}
