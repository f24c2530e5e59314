/*
 * ButterKnife binding for TitleBar. The constructor looks up each required view by id inside
 * source, casts it and writes it into the bar's package-private fields. It routes clicks on the
 * back image to imgBack through a debouncing listener. unbind clears those fields and the
 * listener, and may run only once.
 */
package com.belbevik.core.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.core.R;

public class TitleBar_ViewBinding implements Unbinder {
  private TitleBar target;

  private View imgBackView;

  public TitleBar_ViewBinding(TitleBar target) {
    // Uses the bar itself as source, so the ids are searched in the layout it inflated and added.
    this(target, target);
  }

  public TitleBar_ViewBinding(final TitleBar target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException when the id is missing or the view has
    // another type.
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'backLayout'", ConstraintLayout.class);
    target.txtMiddleTitle = Utils.findRequiredViewAsType(source, R.id.txt_middle_title, "field 'txtMiddleTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'imgBack'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession before calling imgBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgBack();
      }
    });
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.title_line, "field 'viewLine'");
  }

  @Override
  public void unbind() {
    TitleBar target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLayout = null;
    target.txtMiddleTitle = null;
    target.imgBack = null;
    target.imgRight = null;
    target.txtRight = null;
    target.viewLine = null;

    // Clearing the listener stops the back view from holding this binding and its target.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
