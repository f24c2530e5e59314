package com.belbevik.sd.component.main.shortvideo;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Points ShortVideoFrag's view fields at the views of the given ids under the root, as its
 * numeric @BindView ids name them, and clears them on unbind().
 */
public class ShortVideoFrag_ViewBinding implements Unbinder {
  private ShortVideoFrag target;

  public ShortVideoFrag_ViewBinding(ShortVideoFrag target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, 7327, "field 'viewPager'", ViewPager2.class);
    target.indicator = Utils.findRequiredViewAsType(source, 5300, "field 'indicator'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    ShortVideoFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicator = null;
  }
}
