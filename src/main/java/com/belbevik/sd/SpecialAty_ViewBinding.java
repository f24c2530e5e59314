/*
 * Looks up the back image in SpecialAty, assigns it to the activity field and routes its clicks to
 * imgBack() through a debouncing listener; unbind() undoes both. The one-argument constructor
 * searches the activity's window decor view.
 */
package com.belbevik.sd;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SpecialAty_ViewBinding implements Unbinder {
  private SpecialAty target;

  /**
   * Kept so unbind() can detach the click listener from the same view.
   */
  private View view1467;

  @UiThread
  public SpecialAty_ViewBinding(SpecialAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialAty_ViewBinding(final SpecialAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'imgBack'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view1467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialAty target = this.target;
    // A second unbind() throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;

    view1467.setOnClickListener(null);
    view1467 = null;
  }
}
