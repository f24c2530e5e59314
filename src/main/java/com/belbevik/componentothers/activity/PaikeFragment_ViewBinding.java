/*
 * Binds PaikeFragment's view fields to the views of an inflated layout and later releases them.
 * The constructor looks up seven ids in source and stores each view, cast to its field's type,
 * directly in the fragment. unbind sets the same fields back to null, and the target field links
 * the two calls.
 */
package com.belbevik.componentothers.activity;

import android.view.View;
import android.widget.ImageView;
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
 * Copies the views of paike_fragment_layout into PaikeFragment's fields by id. unbind clears them
 * and may run only once per binding.
 */
public class PaikeFragment_ViewBinding implements Unbinder {
    private PaikeFragment target;

    @UiThread
    public PaikeFragment_ViewBinding(PaikeFragment target, View source) {
        this.target = target;

        // Each lookup is required: an id missing from source, or a view of another type, makes the
        // lookup fail instead of leaving the field null. The quoted text names the field in that
        // failure.
        target.imageLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imageLeft'", ImageView.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.imageRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imageRight'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.imageIwill = Utils.findRequiredViewAsType(source, R.id.paike_iwill, "field 'imageIwill'", ImageView.class);
        target.commonEmptyView = Utils.findRequiredViewAsType(source, R.id.paikeCommonEmpty, "field 'commonEmptyView'", CommonEmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaikeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any second call stops at the check above.
        this.target = null;

        // After this the fragment holds no references to these views, and any code reading them
        // later gets null.
        target.imageLeft = null;
        target.textTitle = null;
        target.imageRight = null;
        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.imageIwill = null;
        target.commonEmptyView = null;
    }
}
