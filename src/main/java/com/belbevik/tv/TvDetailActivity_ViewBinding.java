/*
 * Butter Knife binder for TvDetailActivity. The constructor finds and casts each required view by
 * id into the activity's fields, and wires four debounced click listeners to imgTvAd,
 * txtSubscribe, txtPastDate and imgPlay. unbind nulls those fields, detaches the listeners, and
 * throws if it runs a second time.
 */
package com.belbevik.tv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.belbevik.core.view.CommentTextView;
import com.belbevik.core.view.CommonDiscusBottomView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TvDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind and used there as the already-unbound marker.
   */
  private TvDetailActivity target;

  /**
   * Holds the view only so unbind can remove its click listener; each of the four clickable views
   * has one such field.
   */
  private View imgTvAdView;

  private View txtSubscribeView;

  private View txtPastDateView;

  private View imgPlayView;

  public TvDetailActivity_ViewBinding(TvDetailActivity target) {
    // Uses the decor view as the lookup root, so the activity must have set its content view
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public TvDetailActivity_ViewBinding(final TvDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is absent under source or the
    // view is not of the given class.
    target.layoutTv = Utils.findRequiredViewAsType(source, R.id.layout_tv, "field 'layoutTv'", ConstraintLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.groupImg = Utils.findRequiredViewAsType(source, R.id.group_img, "field 'groupImg'", Group.class);
    target.groupTv = Utils.findRequiredViewAsType(source, R.id.group_tv, "field 'groupTv'", Group.class);
    target.imgBgTv = Utils.findRequiredViewAsType(source, R.id.img_bg_tv, "field 'imgBgTv'", ImageView.class);
    // The video area is bound as an SDTVPlayer, so the layout must use that class for
    // R.id.video_player.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", SDTVPlayer.class);
    target.radioView = Utils.findRequiredViewAsType(source, R.id.radioView, "field 'radioView'", RadioView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // img_tv_ad is both a field and a click target: it is found once, cast into imgTvAd, and kept
    // in imgTvAdView for unbind.
    view = Utils.findRequiredView(source, R.id.img_tv_ad, "field 'imgTvAd' and method 'imgTvAd'");
    target.imgTvAd = Utils.castView(view, R.id.img_tv_ad, "field 'imgTvAd'", ImageView.class);
    imgTvAdView = view;
    // The debounced listener drops a repeated click until its re-enable has run on the main
    // thread, so a double tap calls imgTvAd once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgTvAd();
      }
    });
    target.dateRecyclerView = Utils.findRequiredViewAsType(source, R.id.date_recyclerView, "field 'dateRecyclerView'", RecyclerView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.imgChannel = Utils.findRequiredViewAsType(source, R.id.img_channel, "field 'imgChannel'", ImageView.class);
    target.txtCateName = Utils.findRequiredViewAsType(source, R.id.txt_cate_name, "field 'txtCateName'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
    target.tvEditor = Utils.findRequiredViewAsType(source, R.id.tv_editor, "field 'tvEditor'", TextView.class);
    target.txtLiveTime = Utils.findRequiredViewAsType(source, R.id.txt_live_time, "field 'txtLiveTime'", TextView.class);
    // txt_subscribe follows the same pattern: the field gets the cast TextView, and
    // txtSubscribeView keeps the view for unbind.
    view = Utils.findRequiredView(source, R.id.txt_subscribe, "field 'txtSubscribe' and method 'txtSubscribe'");
    target.txtSubscribe = Utils.castView(view, R.id.txt_subscribe, "field 'txtSubscribe'", TextView.class);
    txtSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtSubscribe();
      }
    });
    target.txtIntroduction = Utils.findRequiredViewAsType(source, R.id.txt_introduction, "field 'txtIntroduction'", CommentTextView.class);
    target.layoutDetailBottom = Utils.findRequiredViewAsType(source, R.id.layout_detail_bottom, "field 'layoutDetailBottom'", CommonDiscusBottomView.class);
    // txt_past_date binds only a method, so no activity field is set, and the view is kept just
    // for removing the listener.
    view = Utils.findRequiredView(source, R.id.txt_past_date, "method 'txtPastDate'");
    txtPastDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtPastDate();
      }
    });
    // img_play, like txt_past_date, has a click method but no field.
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
    TvDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the guard rejects later calls even if a line below throws.
    this.target = null;

    // Nulling every bound field lets the views be released along with the layout.
    target.layoutTv = null;
    target.appBarLayout = null;
    target.toolbarLayout = null;
    target.groupImg = null;
    target.groupTv = null;
    target.imgBgTv = null;
    target.videoPlayer = null;
    target.radioView = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.imgTvAd = null;
    target.dateRecyclerView = null;
    target.txtTitle = null;
    target.imgChannel = null;
    target.txtCateName = null;
    target.txtDate = null;
    target.tvEditor = null;
    target.txtLiveTime = null;
    target.txtSubscribe = null;
    target.txtIntroduction = null;
    target.layoutDetailBottom = null;

    // The listeners capture target, so they are removed before the view references are dropped;
    // this keeps views that outlive the activity from holding it.
    imgTvAdView.setOnClickListener(null);
    imgTvAdView = null;
    txtSubscribeView.setOnClickListener(null);
    txtSubscribeView = null;
    txtPastDateView.setOnClickListener(null);
    txtPastDateView = null;
    imgPlayView.setOnClickListener(null);
    imgPlayView = null;
  }
}
