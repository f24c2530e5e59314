/*
 * Butter Knife view binder for three views: the constructor assigns each looked-up view into the
 * fragment's field and unbind clears them, dropping the fragment's references to its views.
 */
package com.belbevik.component_live.live.components;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_live.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Copies the pull-to-refresh, the list and the post button of live_fragment_live_release into
 * LiveReleaseFragment's fields. unbind clears them and may run only once per binding.
 */
public class LiveReleaseFragment_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null marks the binding as cleared.
     */
    private LiveReleaseFragment target;

    @UiThread
    public LiveReleaseFragment_ViewBinding(LiveReleaseFragment target, View source) {
        this.target = target;

        // A view missing from source or of another class throws here, with the field name in the
        // message.
        target.mLiveReleaseRefresh = Utils.findRequiredViewAsType(source, R.id.live_release_refresh, "field 'mLiveReleaseRefresh'", SmartRefreshLayout.class);
        target.mBTRecycle = Utils.findRequiredViewAsType(source, R.id.live_release_recycle, "field 'mBTRecycle'", RecyclerView.class);
        target.mBTRelease = Utils.findRequiredViewAsType(source, R.id.live_release_button, "field 'mBTRelease'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before the field is nulled so the fields below can still
        // be cleared.
        LiveReleaseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLiveReleaseRefresh = null;
        target.mBTRecycle = null;
        target.mBTRelease = null;
    }
}
