/*
 * Connects ThanktinkTuanFragment's @BindView fields and its @OnClick handler to views found under
 * a root view, and undoes this in unbind. The constructor resolves each id with
 * Utils.findRequiredView*, which fails using the quoted description if a view is missing or has
 * the wrong type. unbind may run only once: it nulls the fragment's view fields and removes the
 * click listener, so the fragment no longer refers to those views.
 */
package com.belbevik.core.common.adapter.widgets.thinktank;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.core.R;

public class ThanktinkTuanFragment_ViewBinding implements Unbinder {
  /**
   * This is set to null by the first unbind, which is how a second unbind is detected.
   */
  private ThanktinkTuanFragment target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was set on.
   */
  private View tuanBackView;

  @UiThread
  public ThanktinkTuanFragment_ViewBinding(final ThanktinkTuanFragment target, View source) {
    this.target = target;

    View view;
    target.tuanName = Utils.findRequiredViewAsType(source, R.id.tuan_name, "field 'tuanName'", TextView.class);
    target.tuanSub = Utils.findRequiredViewAsType(source, R.id.tuan_sub, "field 'tuanSub'", TextView.class);
    target.tuanIntroduction = Utils.findRequiredViewAsType(source, R.id.tuan_introduction, "field 'tuanIntroduction'", TextView.class);
    target.tuanDesc = Utils.findRequiredViewAsType(source, R.id.tuan_desc, "field 'tuanDesc'", TextView.class);
    // tuan_back is looked up once and serves both the field and the click handler, hence the
    // combined description.
    view = Utils.findRequiredView(source, R.id.tuan_back, "field 'tuanBack' and method 'JumpToAty'");
    target.tuanBack = Utils.castView(view, R.id.tuan_back, "field 'tuanBack'", RelativeLayout.class);
    tuanBackView = view;
    // DebouncingOnClickListener ignores a click posted before the previous one has been handled;
    // JumpToAty then applies its own NoDoubleClickUtils check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.JumpToAty();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ThanktinkTuanFragment target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tuanName = null;
    target.tuanSub = null;
    target.tuanIntroduction = null;
    target.tuanDesc = null;
    target.tuanBack = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    tuanBackView.setOnClickListener(null);
    tuanBackView = null;
  }
}
