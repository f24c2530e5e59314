/*
 * The constructor must get the fragment's inflated view. findRequiredViewAsType fails with an
 * error that names the field when either id is missing from that view or is of another type. Both
 * views are stored straight into the fragment's fields, and this binding keeps the fragment so
 * that unbind can null those fields later.
 */
package com.belbevik.core.common.adapter.widgets.indicator;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.core.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Copies the list and its pull-to-refresh of fragment_single into ArticleTabFragment's fields.
 * unbind clears them and may run only once per binding.
 */
public class ArticleTabFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means this binding has already been
     * released.
     */
    private ArticleTabFragment target;

    @UiThread
    public ArticleTabFragment_ViewBinding(ArticleTabFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticleTabFragment target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment no longer holds these views once the binding is released.
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
