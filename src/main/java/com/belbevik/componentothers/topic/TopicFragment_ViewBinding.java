/*
 * Connects TopicFragment's eight view fields to the inflated view and later disconnects them. The
 * constructor resolves each id against source and writes the view, cast to the declared type, into
 * the fragment. unbind reverses every assignment, and target keeps the fragment between the two
 * calls.
 */
package com.belbevik.componentothers.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.componentothers.R;
import com.belbevik.core.view.CommonEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Copies the views of frag_topic into TopicFragment's fields by id. unbind clears them and may
 * run only once per binding.
 */
public class TopicFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks a binding already released.
     */
    private TopicFragment target;

    @UiThread
    public TopicFragment_ViewBinding(TopicFragment target, View source) {
        this.target = target;

        // Ids such as image_left, recyclerView and common_empty_view must all exist in the bound
        // layout with matching view types, or construction fails rather than leaving a field null.
        target.imageLeft = Utils.findRequiredViewAsType(source, R.id.image_left, "field 'imageLeft'", ImageView.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.imageRight = Utils.findRequiredViewAsType(source, R.id.image_right, "field 'imageRight'", ImageView.class);
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.commonEmptyView = Utils.findRequiredViewAsType(source, R.id.common_empty_view, "field 'commonEmptyView'", CommonEmptyView.class);
        target.imageRelease = Utils.findRequiredViewAsType(source, R.id.image_release, "field 'imageRelease'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicFragment target = this.target;
        // A second unbind throws IllegalStateException, so each binding is released exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each field lets the fragment outlive its views without holding on to them.
        target.imageLeft = null;
        target.textTitle = null;
        target.imageRight = null;
        target.layoutTitle = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.commonEmptyView = null;
        target.imageRelease = null;
    }
}
