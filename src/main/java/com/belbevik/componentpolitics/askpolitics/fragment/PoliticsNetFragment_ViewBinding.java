/*
 * Binds PoliticsNetFragment's refresh layout and list from an inflated view. Both fields stay set
 * until unbind nulls them, which lets the fragment drop its view hierarchy.
 */
package com.belbevik.componentpolitics.askpolitics.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.sd.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Copies the refresh layout and the list into PoliticsNetFragment fields by id. unbind clears them
 * and may run only once per binding.
 */
public class PoliticsNetFragment_ViewBinding implements Unbinder {
    private PoliticsNetFragment target;

    public PoliticsNetFragment_ViewBinding(PoliticsNetFragment target, View source) {
        this.target = target;

        // Both ids must be in the source view with the given types, or binding throws naming the
        // quoted field.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.politics_net_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.politics_net_recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PoliticsNetFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first is what lets the check above catch a second unbind.
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
