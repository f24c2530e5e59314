/*
 * At construction each of the fragment's three fields is set from a lookup in source, which throws
 * if the id is missing or the view is another class. unbind sets the same three back to null.
 */
package com.belbevik.sd.component.column;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.core.view.TitleBar;
import com.belbevik.sd.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Copies the list, its pull-to-refresh and the title bar of fragment_common_article into
 * CommonArticleFragment's fields. unbind clears them and may run only once per binding.
 */
public class CommonArticleFragment_ViewBinding implements Unbinder {
    private CommonArticleFragment target;

    @UiThread
    public CommonArticleFragment_ViewBinding(CommonArticleFragment target, View source) {
        this.target = target;

        // source must be the inflated fragment layout, because ids are searched only under it.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.column_recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.column_smartrefresh, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    }

    @Override
    public void unbind() {
        CommonArticleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated unbind still throws even if a later
        // line failed.
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.titleBar = null;
    }
}
