/*
 * Assigns the fragment's refresh layout and list fields from the inflated view, and nulls them
 * again on unbind. Utils.findRequiredViewAsType throws if either id is missing or names a view of
 * another class, and its message names the field.
 */
package com.belbevik.tv.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.tv.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds TvShowFragment's views by id (written by hand in the style of the generated bindings).
 */
public class TvShowFragment_ViewBinding implements Unbinder {
  private TvShowFragment target;

  @UiThread
  public TvShowFragment_ViewBinding(TvShowFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TvShowFragment target = this.target;
    // The first unbind nulls target, so any second call fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
