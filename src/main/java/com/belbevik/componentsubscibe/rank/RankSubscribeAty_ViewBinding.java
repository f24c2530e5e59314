/*
 * Built with only the activity, the binding searches the activity's whole window; given a view, it
 * searches under that view. Each of the four fields is assigned once at construction, and the
 * binding holds the activity until unbind, which releases it.
 */
package com.belbevik.componentsubscibe.rank;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.componentsubscibe.R;
import com.belbevik.core.view.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds RankSubscribeAty's fields to the views of its layout by id; unbind clears them.
 */
public class RankSubscribeAty_ViewBinding implements Unbinder {
  private RankSubscribeAty target;

  @UiThread
  public RankSubscribeAty_ViewBinding(RankSubscribeAty target) {
    // The decor view is the window's root, so views anywhere in the activity's content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankSubscribeAty_ViewBinding(RankSubscribeAty target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is of another class; the
    // quoted text names the field in that error.
    target.subTitleBar = Utils.findRequiredViewAsType(source, R.id.subs_title_bar, "field 'subTitleBar'", TitleBar.class);
    target.subsIndicator = Utils.findRequiredViewAsType(source, R.id.subs_indicator, "field 'subsIndicator'", MagicIndicator.class);
    target.subsVp = Utils.findRequiredViewAsType(source, R.id.subs_vp, "field 'subsVp'", ViewPager2.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankSubscribeAty target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released; BaseAty.onDestroy calls unbind before the
    // activity is destroyed.
    target.subTitleBar = null;
    target.subsIndicator = null;
    target.subsVp = null;
    target.layoutContainer = null;
  }
}
