/*
 * Fills the fragment's refresh layout and list fields from the root view in the constructor,
 * throwing if an id is missing or its view has another type, and later sets both fields back to
 * null.
 */
package com.belbevik.component_short_videos;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Points SingleShortVideoFragment's view fields at the views under the given root and clears them
 * on unbind().
 */
public class SingleShortVideoFragment_ViewBinding implements Unbinder {
  private SingleShortVideoFragment target;

  public SingleShortVideoFragment_ViewBinding(SingleShortVideoFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sfl_fragment_single_short_video, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_fragment_single_short_video, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SingleShortVideoFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
