/*
 * Binds NewsTwoLineFragment's top bar and pager by id from the inflated layout, failing if either
 * view is missing or has the wrong type. The pager is the app's own
 * com.belbevik.core.view.ViewPager2, not the AndroidX one. unbind nulls both fields and works only
 * once.
 */
package com.belbevik.sd.component.main.news;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.core.view.ViewPager2;
import com.belbevik.sd.R;

public class NewsTwoLineFragment_ViewBinding implements Unbinder {
  private NewsTwoLineFragment target;

  @UiThread
  public NewsTwoLineFragment_ViewBinding(NewsTwoLineFragment target, View source) {
    this.target = target;

    target.newsTop = Utils.findRequiredViewAsType(source, R.id.news_top, "field 'newsTop'", RelativeLayout.class);
    target.newsViewpager = Utils.findRequiredViewAsType(source, R.id.news_viewpager, "field 'newsViewpager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    NewsTwoLineFragment target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsTop = null;
    target.newsViewpager = null;
  }
}
