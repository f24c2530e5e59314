/*
 * Binds the views of a TvAndRadioFragment layout into that fragment's fields and attaches
 * debounced click handlers to two of them, then undoes all of it in unbind. The constructor looks
 * up each view by id in source; ButterKnife's required lookups throw if a view is missing or has
 * the wrong type. unbind can run only once, because it clears target first and a second call then
 * throws.
 */
package com.belbevik.tv.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.tv.R;
import com.belbevik.tv.RadioView;
import com.belbevik.tv.SDTVPlayer;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TvAndRadioFragment_ViewBinding implements Unbinder {
  private TvAndRadioFragment target;

  /**
   * Kept here because unbind must remove this view's click listener after the fragment's own
   * imgPlayTv field has been nulled.
   */
  private View imgPlayTvClickView;

  private View imgPlayClickView;

  public TvAndRadioFragment_ViewBinding(final TvAndRadioFragment target, View source) {
    this.target = target;

    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", SDTVPlayer.class);
    View view;
    // One lookup serves both the field and the click method, so its description names both for the
    // error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.img_play_tv, "field 'imgPlayTv' and method 'imgPlayTv'");
    target.imgPlayTv = Utils.castView(view, R.id.img_play_tv, "field 'imgPlayTv'", ImageView.class);
    imgPlayTvClickView = view;
    // The ButterKnife debouncing listener drops rapid repeated clicks, so each burst of taps
    // reaches imgPlayTv once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imgPlayTv();
      }
    });
    target.imgTvLogo = Utils.findRequiredViewAsType(source, R.id.img_tv_logo, "field 'imgTvLogo'", ImageView.class);
    target.radioView = Utils.findRequiredViewAsType(source, R.id.radioView, "field 'radioView'", RadioView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    target.groupImg = Utils.findRequiredViewAsType(source, R.id.group_img, "field 'groupImg'", Group.class);
    target.groupTv = Utils.findRequiredViewAsType(source, R.id.group_tv, "field 'groupTv'", Group.class);
    // img_play is bound only for its click handler and has no field on the fragment.
    view = Utils.findRequiredView(source, R.id.img_play, "method 'imgPlay'");
    imgPlayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imgPlay();
      }
    });
  }

  @Override
  public void unbind() {
    TvAndRadioFragment target = this.target;
    // A second unbind, or one after a failed bind, lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
    target.imgPlayTv = null;
    target.imgTvLogo = null;
    target.radioView = null;
    target.indicator = null;
    target.viewPager = null;
    target.groupImg = null;
    target.groupTv = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the fragment.
    imgPlayTvClickView.setOnClickListener(null);
    imgPlayTvClickView = null;
    imgPlayClickView.setOnClickListener(null);
    imgPlayClickView = null;
  }
}
