/*
 * Sets smartRefreshLayout and then recyclerView from the fragment's root view passed as source, so
 * a failing first lookup leaves recyclerView unset.
 */
package com.belbevik.component_volunteer.list;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_volunteer.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds VolunteerListFragment's refresh layout and list by id. unbind clears them and may run
 * only once.
 */
public class VolunteerListFragment_ViewBinding implements Unbinder {
  private VolunteerListFragment target;

  @UiThread
  public VolunteerListFragment_ViewBinding(VolunteerListFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VolunteerListFragment target = this.target;
    // target is nulled before the fields, so a repeated unbind throws here. After this the
    // fragment holds no references to the two views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
