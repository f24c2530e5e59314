/*
 * Binds CityAty to its views. The constructor stores three required views found by id and throws
 * if any is missing or of another class; unbind nulls them again.
 */
package com.belbevik.sd.component.city;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.core.view.TitleBar;
import com.belbevik.sd.R;

/**
 * Copies the location line, title bar and city list of activity_city into CityAty's fields.
 * unbind clears them and may run only once per binding.
 */
public class CityAty_ViewBinding implements Unbinder {
    private CityAty target;

    @UiThread
    public CityAty_ViewBinding(CityAty target) {
        // Searches from the window's decor view, so setContentView must have run before this
        // binding is made.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CityAty_ViewBinding(CityAty target, View source) {
        this.target = target;

        target.tvReload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tvReload'", TextView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CityAty target = this.target;
        // Reading the target into a local and clearing the field first lets the null check detect
        // a repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvReload = null;
        target.titleBar = null;
        target.recyclerView = null;
    }
}
