/*
 * Connects AddSubsAty to its layout. Four required views are looked up by id and stored in the
 * activity's fields, and the img_right view calls jump2Search through a debouncing click listener.
 * unbind reverses this and may run only once.
 */
package com.belbevik.componentsubscibe.addsub;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.componentsubscibe.R;
import com.belbevik.core.view.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AddSubsAty_ViewBinding implements Unbinder {
  private AddSubsAty target;

  private View imgRightView;

  @UiThread
  public AddSubsAty_ViewBinding(AddSubsAty target) {
    // With no explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSubsAty_ViewBinding(final AddSubsAty target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or has another type, naming the field in
    // its message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.titleRv = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'titleRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.itemRv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'itemRv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_right, "method 'jump2Search'");
    imgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jump2Search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSubsAty target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.titleRv = null;
    target.refreshLayout = null;
    target.itemRv = null;

    // Removing the listener drops its reference to the activity.
    imgRightView.setOnClickListener(null);
    imgRightView = null;
  }
}
