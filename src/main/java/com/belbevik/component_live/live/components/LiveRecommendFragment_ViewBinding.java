/*
 * Butter Knife view binder for two views: the constructor assigns them into the fragment's fields
 * and unbind sets both back to null so the fragment stops holding its old view tree.
 */
package com.belbevik.component_live.live.components;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_live.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Copies the grid and its pull-to-refresh of live_fragment_live_recommend into
 * LiveRecommendFragment's fields. unbind clears them and may run only once per binding.
 */
public class LiveRecommendFragment_ViewBinding implements Unbinder {
    private LiveRecommendFragment target;

    @UiThread
    public LiveRecommendFragment_ViewBinding(LiveRecommendFragment target, View source) {
        this.target = target;

        // The grid is looked up under live_service_tabs; a missing view or one of another class
        // throws here.
        target.mRecycle = Utils.findRequiredViewAsType(source, R.id.live_service_tabs, "field 'mRecycle'", RecyclerView.class);
        target.mSmart = Utils.findRequiredViewAsType(source, R.id.live_smart, "field 'mSmart'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        LiveRecommendFragment target = this.target;
        // A second unbind throws because target was nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycle = null;
        target.mSmart = null;
    }
}
