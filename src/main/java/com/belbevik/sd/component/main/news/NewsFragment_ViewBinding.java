/*
 * Connects NewsFragment to its layout: the constructor finds both views under source and stores
 * them, and unbind nulls them; target holds the live binding.
 */
package com.belbevik.sd.component.main.news;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.core.view.ViewPager2;
import com.belbevik.sd.R;

/**
 * Binds newsTop (the header holder) and newsViewpager (the app's ViewPager2 of the channels).
 */
public class NewsFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the guard in unbind reads it.
   */
  private NewsFragment target;

  @UiThread
  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    target.newsTop = Utils.findRequiredViewAsType(source, R.id.news_top, "field 'newsTop'", RelativeLayout.class);
    // This is the app's own ViewPager2 class, not the AndroidX one, so the layout must use it at
    // this id.
    target.newsViewpager = Utils.findRequiredViewAsType(source, R.id.news_viewpager, "field 'newsViewpager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    NewsFragment target = this.target;
    // Only one unbind per binding; the next one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsTop = null;
    target.newsViewpager = null;
  }
}
