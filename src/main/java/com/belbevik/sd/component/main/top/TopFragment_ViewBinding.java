/*
 * Links TopFragment to fragment_top: the constructor finds the six views under source and stores
 * them in the fragment, and unbind nulls the same six. The target field is the only state and
 * shows whether the binding is live.
 */
package com.belbevik.sd.component.main.top;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.core.view.GradientView;
import com.belbevik.core.view.RecyclerViewAtViewPager2;
import com.belbevik.sd.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Copies the views of fragment_top into TopFragment's fields by id. unbind clears them and may
 * run only once per binding.
 */
public class TopFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses it to detect a repeated call.
     */
    private TopFragment target;

    /**
     * Must run on the UI thread, as it touches views.
     */
    @UiThread
    public TopFragment_ViewBinding(TopFragment target, View source) {
        this.target = target;

        // Each required lookup throws when the id is missing under source or the view is of
        // another type, so a layout without any of these ids fails at bind time.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.top_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.top_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.top_parent_layout, "field 'parentLayout'", LinearLayout.class);
        // The head list must be the app's RecyclerViewAtViewPager2, not a plain RecyclerView.
        target.headList = Utils.findRequiredViewAsType(source, R.id.top_head_list, "field 'headList'", RecyclerViewAtViewPager2.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.top_framelayout, "field 'frameLayout'", FrameLayout.class);
        target.layoutGradient = Utils.findRequiredViewAsType(source, R.id.top_layout_gradient, "field 'layoutGradient'", GradientView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TopFragment target = this.target;
        // A second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding is marked done before the fields are nulled.
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
        target.parentLayout = null;
        target.headList = null;
        target.frameLayout = null;
        target.layoutGradient = null;
    }
}
