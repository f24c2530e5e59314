/*
 * Binds ColumnAty's two views by id at construction, throwing if either is absent or mistyped.
 * unbind clears the activity's references so they do not outlive the views.
 */
package com.belbevik.sd.component.column;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.core.view.TitleBar;
import com.belbevik.sd.R;

/**
 * Copies the title bar and the page container of core_layout_activity_column into ColumnAty's
 * fields. unbind clears them and may run only once per binding.
 */
public class ColumnAty_ViewBinding implements Unbinder {
    private ColumnAty target;

    @UiThread
    public ColumnAty_ViewBinding(ColumnAty target) {
        // The one-argument form searches the activity's whole decor view, which requires its
        // content view to be set already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ColumnAty_ViewBinding(ColumnAty target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.fragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragment'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ColumnAty target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the activity's fields are nulled; no listeners were attached, so nothing else needs
        // undoing.
        target.titleBar = null;
        target.fragment = null;
    }
}
