/*
 * Binds SingleCardFragment's contentViewPager to the content_viewPager view when constructed and
 * clears it in unbind; a second unbind throws IllegalStateException.
 */
package com.belbevik.componentcommon.discuss.activity;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.componentcommon.R;

public class SingleCardFragment_ViewBinding implements Unbinder {
  private SingleCardFragment target;

  public SingleCardFragment_ViewBinding(SingleCardFragment target, View source) {
    this.target = target;

    // Fails with an exception if the view is missing or not a ViewPager2.
    target.contentViewPager = Utils.findRequiredViewAsType(source, R.id.content_viewPager, "field 'contentViewPager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    SingleCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentViewPager = null;
  }
}
