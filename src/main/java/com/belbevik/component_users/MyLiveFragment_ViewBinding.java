package com.belbevik.component_users;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Looks up the list of the user's lives and throws if it is missing or of another type.
 */
public class MyLiveFragment_ViewBinding implements Unbinder {
  private MyLiveFragment target;

  @UiThread
  public MyLiveFragment_ViewBinding(MyLiveFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyLiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
