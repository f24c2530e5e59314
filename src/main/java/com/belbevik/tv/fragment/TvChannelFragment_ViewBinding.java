/*
 * Assigns TvChannelFragment's refresh layout and its channel and schedule lists from the given
 * root view by id, and unbind sets all three fields back to null.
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
 * Binds TvChannelFragment's views by id (written by hand in the style of the generated bindings).
 */
public class TvChannelFragment_ViewBinding implements Unbinder {
  private TvChannelFragment target;

  @UiThread
  public TvChannelFragment_ViewBinding(TvChannelFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is absent or the view has
    // another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.channelView = Utils.findRequiredViewAsType(source, R.id.channel_view, "field 'channelView'", RecyclerView.class);
    target.programView = Utils.findRequiredViewAsType(source, R.id.program_view, "field 'programView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TvChannelFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.channelView = null;
    target.programView = null;
  }
}
