/*
 * Connects the views of a SubsDetailsAty layout to that activity's fields using ButterKnife. The
 * constructor looks up each required view by id, casts it to the declared type and stores it on
 * the target; eight of them also get a debounced click listener that calls an activity method.
 * Those clickable views are kept here too, because unbind first nulls the target's fields and then
 * needs these copies to remove the listeners. unbind may run only once, with target serving as the
 * flag for that.
 */
package com.belbevik.componentsubscibe.subsdetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.belbevik.componentsubscibe.R;
import com.belbevik.core.view.CommentTextView;
import com.belbevik.core.view.IndicatorsView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SubsDetailsAty_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private SubsDetailsAty target;

  /**
   * Each of these View fields keeps one clicked view so unbind can clear its listener after the
   * target's fields are gone.
   */
  private View tvSubscribeView;

  private View imgBackView;

  private View imgShareView;

  private View imgLeftView;

  private View imgRightView;

  private View subsAvatarView;

  private View politicsReleaseView;

  private View subsSubscribeView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's whole content
   * hierarchy can be found.
   */
  public SubsDetailsAty_ViewBinding(SubsDetailsAty target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: ButterKnife throws if the id is absent from source or the view is
   * not of the expected type, and the quoted description names the field and method in that error.
   */
  public SubsDetailsAty_ViewBinding(final SubsDetailsAty target, View source) {
    this.target = target;

    View view;
    target.subsIndicator = Utils.findRequiredViewAsType(source, R.id.subs_indicator, "field 'subsIndicator'", MagicIndicator.class);
    target.subsVp = Utils.findRequiredViewAsType(source, R.id.subs_vp, "field 'subsVp'", ViewPager2.class);
    target.subsDetailAppbar = Utils.findRequiredViewAsType(source, R.id.subs_detail_appbar, "field 'subsDetailAppbar'", AppBarLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Clickable views are found as a plain View first, cast for the field, then cached and given a
    // listener; the same view object serves all three.
    view = Utils.findRequiredView(source, R.id.tv_subscribe, "field 'tvSubscribe' and method 'addSub'");
    target.tvSubscribe = Utils.castView(view, R.id.tv_subscribe, "field 'tvSubscribe'", TextView.class);
    tvSubscribeView = view;
    // ButterKnife's debouncer drops a click that arrives before the main thread has processed the
    // previous one, so a quick double tap calls addSub once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addSub();
      }
    });
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'toFinish'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'share'");
    target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
    imgShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    // img_left calls share, the same method as img_share.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'share'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    imgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    // img_right calls toFinish, like img_back.
    view = Utils.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'toFinish'");
    target.imgRight = Utils.castView(view, R.id.img_right, "field 'imgRight'", ImageView.class);
    imgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFinish();
      }
    });
    // Tapping the avatar calls toOpenType.
    view = Utils.findRequiredView(source, R.id.subs_avatar, "field 'subsAvatar' and method 'toOpenType'");
    target.subsAvatar = Utils.castView(view, R.id.subs_avatar, "field 'subsAvatar'", ImageView.class);
    subsAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOpenType();
      }
    });
    // The field is named politics_release while the layout id is politics_jour_release; the
    // description string uses the field name.
    view = Utils.findRequiredView(source, R.id.politics_jour_release, "field 'politics_release' and method 'toPoliticsIwill'");
    target.politics_release = Utils.castView(view, R.id.politics_jour_release, "field 'politics_release'", ImageView.class);
    politicsReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPoliticsIwill();
      }
    });
    target.subsName = Utils.findRequiredViewAsType(source, R.id.subs_name, "field 'subsName'", TextView.class);
    target.subsEvaluate = Utils.findRequiredViewAsType(source, R.id.subs_evaluate, "field 'subsEvaluate'", TextView.class);
    // A second subscribe control; tapping either this or tv_subscribe calls addSub.
    view = Utils.findRequiredView(source, R.id.subs_subscribe, "field 'subsSubscribe' and method 'addSub'");
    target.subsSubscribe = Utils.castView(view, R.id.subs_subscribe, "field 'subsSubscribe'", TextView.class);
    subsSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addSub();
      }
    });
    // From here on the views are display-only and get no listener.
    target.subsFance = Utils.findRequiredViewAsType(source, R.id.subs_fance, "field 'subsFance'", TextView.class);
    target.subsAsk = Utils.findRequiredViewAsType(source, R.id.subs_ask, "field 'subsAsk'", TextView.class);
    target.subsAction = Utils.findRequiredViewAsType(source, R.id.subs_action, "field 'subsAction'", TextView.class);
    target.subsLive = Utils.findRequiredViewAsType(source, R.id.subs_live, "field 'subsLive'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", RelativeLayout.class);
    target.subsAuthentication = Utils.findRequiredViewAsType(source, R.id.subs_authentication, "field 'subsAuthentication'", CommentTextView.class);
    target.subsIntroduce = Utils.findRequiredViewAsType(source, R.id.subs_introduce, "field 'subsIntroduce'", CommentTextView.class);
    target.subs_ip = Utils.findRequiredViewAsType(source, R.id.subs_ip, "field 'subs_ip'", CommentTextView.class);
    target.subsVp2 = Utils.findRequiredViewAsType(source, R.id.subs_vp2, "field 'subsVp2'", ViewPager2.class);
    target.subsLineInd = Utils.findRequiredViewAsType(source, R.id.subs_line_ind, "field 'subsLineInd'", IndicatorsView.class);
  }

  @Override
  public void unbind() {
    SubsDetailsAty target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's bound fields are null, so any code that reads them after unbind
    // gets null.
    target.subsIndicator = null;
    target.subsVp = null;
    target.subsDetailAppbar = null;
    target.tvName = null;
    target.tvSubscribe = null;
    target.ivAvatar = null;
    target.imgBack = null;
    target.imgShare = null;
    target.imgLeft = null;
    target.imgRight = null;
    target.subsAvatar = null;
    target.politics_release = null;
    target.subsName = null;
    target.subsEvaluate = null;
    target.subsSubscribe = null;
    target.subsFance = null;
    target.subsAsk = null;
    target.subsAction = null;
    target.subsLive = null;
    target.llTop = null;
    target.subsAuthentication = null;
    target.subsIntroduce = null;
    target.subs_ip = null;
    target.subsVp2 = null;
    target.subsLineInd = null;

    // Listeners are removed through the cached views because the matching target fields were just
    // nulled; this also drops each listener's reference to the target.
    tvSubscribeView.setOnClickListener(null);
    tvSubscribeView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgShareView.setOnClickListener(null);
    imgShareView = null;
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    imgRightView.setOnClickListener(null);
    imgRightView = null;
    subsAvatarView.setOnClickListener(null);
    subsAvatarView = null;
    politicsReleaseView.setOnClickListener(null);
    politicsReleaseView = null;
    subsSubscribeView.setOnClickListener(null);
    subsSubscribeView = null;
  }
}
