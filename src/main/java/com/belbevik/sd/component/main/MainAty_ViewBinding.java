/*
 * Ties MainAty's two view fields to its layout and releases them again; the one-argument
 * constructor searches the activity's whole window, and unbind may run only once per binding.
 */
package com.belbevik.sd.component.main;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.sd.R;
import com.belbevik.sd.view.BottomView;

/**
 * Binds MainAty's content column and bottom bar by id. findRequiredViewAsType throws if a view is
 * missing or has another type.
 */
public class MainAty_ViewBinding implements Unbinder {
  private MainAty target;

  @UiThread
  public MainAty_ViewBinding(MainAty target) {
    // Searching from the decor view covers the whole window, so setContentView must already have
    // run or the lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainAty_ViewBinding(MainAty target, View source) {
    this.target = target;

    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", BottomView.class);
  }

  @Override
  public void unbind() {
    MainAty target = this.target;
    // The first unbind nulls target, so any second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the activity's fields are null and must not be used.
    target.layoutContent = null;
    target.bottomView = null;
  }
}
