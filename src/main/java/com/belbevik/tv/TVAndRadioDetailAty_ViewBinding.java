/*
 * Butter Knife binder for TVAndRadioDetailAty. The constructor looks up each view by id under the
 * source view, casts it and stores it in the activity's field. It also attaches debounced click
 * listeners that forward to the activity's imgTvAd, goBack and imgPlay methods. unbind reverses
 * this by nulling every field and removing the three listeners. It may be called once only.
 */
package com.belbevik.tv;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.belbevik.core.view.CommonDiscusBottomView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TVAndRadioDetailAty_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private TVAndRadioDetailAty target;

  /**
   * Kept only so unbind can remove the listener; ivBackView and imgPlayView serve the same
   * purpose.
   */
  private View imgTvAdView;

  private View ivBackView;

  private View imgPlayView;

  public TVAndRadioDetailAty_ViewBinding(TVAndRadioDetailAty target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public TVAndRadioDetailAty_ViewBinding(final TVAndRadioDetailAty target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is missing under source or the view has
    // another type; the quoted string names the field in that message.
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'indicator'", MagicIndicator.class);
    target.tvRb = Utils.findRequiredViewAsType(source, R.id.tv_rb, "field 'tvRb'", CheckBox.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.detail_vp, "field 'viewPager'", ViewPager2.class);
    target.layoutTv = Utils.findRequiredViewAsType(source, R.id.layout_tv, "field 'layoutTv'", ConstraintLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.groupImg = Utils.findRequiredViewAsType(source, R.id.group_img, "field 'groupImg'", Group.class);
    target.groupTv = Utils.findRequiredViewAsType(source, R.id.group_tv, "field 'groupTv'", Group.class);
    target.imgBgTv = Utils.findRequiredViewAsType(source, R.id.img_bg_tv, "field 'imgBgTv'", ImageView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", SDTVPlayer.class);
    target.radioView = Utils.findRequiredViewAsType(source, R.id.radioView, "field 'radioView'", RadioViewTwo.class);
    // For a view with both a field and a method, the view is found once, cast into the field, and
    // kept in imgTvAdView for unbind.
    view = Utils.findRequiredView(source, R.id.img_tv_ad, "field 'imgTvAd' and method 'imgTvAd'");
    target.imgTvAd = Utils.castView(view, R.id.img_tv_ad, "field 'imgTvAd'", ImageView.class);
    imgTvAdView = view;
    // The debounced listener ignores further clicks until its re-enable has run on the main
    // thread, so a fast double tap calls imgTvAd once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgTvAd();
      }
    });
    target.imgRadioAd = Utils.findRequiredViewAsType(source, R.id.img_radio_ad, "field 'imgRadioAd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'goBack'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'title'", TextView.class);
    target.tvEditor = Utils.findRequiredViewAsType(source, R.id.tv_editor, "field 'tvEditor'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.detail_line, "field 'line'");
    target.layoutDetailBottom = Utils.findRequiredViewAsType(source, R.id.layout_detail_bottom, "field 'layoutDetailBottom'", CommonDiscusBottomView.class);
    // img_play binds only a method, so the view goes into no activity field and is held just in
    // imgPlayView.
    view = Utils.findRequiredView(source, R.id.img_play, "method 'imgPlay'");
    imgPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgPlay();
      }
    });
  }

  @Override
  public void unbind() {
    TVAndRadioDetailAty target = this.target;
    // Fails fast on a second unbind, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above rejects any later call even if a line below
    // throws.
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.llName = null;
    target.tvName = null;
    target.tvTime = null;
    target.indicator = null;
    target.tvRb = null;
    target.viewPager = null;
    target.layoutTv = null;
    target.appBarLayout = null;
    target.coordinator = null;
    target.toolbarLayout = null;
    target.groupImg = null;
    target.groupTv = null;
    target.imgBgTv = null;
    target.videoPlayer = null;
    target.radioView = null;
    target.imgTvAd = null;
    target.imgRadioAd = null;
    target.ivBack = null;
    target.toolbar = null;
    target.title = null;
    target.tvEditor = null;
    target.line = null;
    target.layoutDetailBottom = null;

    // Each listener captures target, so removing it lets the activity be collected even if the
    // view outlives it.
    imgTvAdView.setOnClickListener(null);
    imgTvAdView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    imgPlayView.setOnClickListener(null);
    imgPlayView = null;
  }
}
