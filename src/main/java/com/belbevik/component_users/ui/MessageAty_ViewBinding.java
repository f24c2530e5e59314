/*
 * Fills MessageAty's indicator and viewPager fields from a view tree, and unbind empties them
 * again. One instance binds one activity once and can't be reused after unbind.
 */
package com.belbevik.component_users.ui;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Looks up the tab strip and the pager of the notice screen, and throws if either is missing or
 * of another type.
 */
public class MessageAty_ViewBinding implements Unbinder {
  private MessageAty target;

  @UiThread
  public MessageAty_ViewBinding(MessageAty target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageAty_ViewBinding(MessageAty target, View source) {
    this.target = target;

    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    MessageAty target = this.target;
    // Taking and nulling target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.viewPager = null;
  }
}
