/*
 * Fills LiveListFragment's refresh layout and list fields by id from the given root view and
 * empties them in unbind. A missing id or a view of another type makes the lookup throw, naming
 * the field.
 */
package com.belbevik.component_live.list;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_live.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Copies the pull-to-refresh and the list of live_fragment_live_list into LiveListFragment's
 * fields. unbind clears them and may run only once per binding.
 */
public class LiveListFragment_ViewBinding implements Unbinder {
    private LiveListFragment target;

    @UiThread
    public LiveListFragment_ViewBinding(LiveListFragment target, View source) {
        this.target = target;

        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.live_list_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.live_list_recycle, "field 'mList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LiveListFragment target = this.target;
        // Null means unbind already ran; target is cleared before the fields so the second call
        // stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefresh = null;
        target.mList = null;
    }
}
