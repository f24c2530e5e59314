/*
 * Binds the views of SubsDetailsNewAty from a layout into its fields and attaches click handlers,
 * following Butter Knife's Unbinder contract. The constructor looks up each required id under a
 * source view, casts it to the field's type and stores it on the target. Nine clickable views are
 * also kept in this object so unbind can later detach their listeners. Several views share one
 * action: both subscribe views call addSub, imgShare and imgLeft call share, and imgBack and
 * imgRight call toFinish. unbind may run at most once, and only after the constructor has
 * finished.
 */
package com.belbevik.componentsubscibe.subsdetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.belbevik.componentsubscibe.R;
import com.belbevik.core.view.CommentTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SubsDetailsNewAty_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a null here marks the bindings as already released.
     */
    private SubsDetailsNewAty target;

    /**
     * Views that carry click listeners, held so unbind can set their listeners back to null. The
     * target's own fields cannot serve for this, because unbind nulls those first.
     */
    private View viewTvSubscribe;
    private View viewImgBack;
    private View viewImgShare;
    private View viewImgLeft;
    private View viewImgRight;
    private View viewSubsAvatar;
    private View viewPoliticsRelease;
    private View viewNewsDetailRelease;
    private View viewSubsSubscribe;

    /**
     * Uses the activity's window decor view as the search root, so any id in the whole window can
     * be found. The activity's content must already be set, or the required lookups fail.
     */
    public SubsDetailsNewAty_ViewBinding(SubsDetailsNewAty target) {
        this(target, target.getWindow().getDecorView());
    }

    public SubsDetailsNewAty_ViewBinding(final SubsDetailsNewAty target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call finds the id under source and casts it. It fails with
        // the quoted field description when the id is absent or the view has another type, so
        // every bound id must exist in the layout and one missing id aborts the whole constructor.
        target.subsIndicator = Utils.findRequiredViewAsType(source, R.id.subs_indicator, "field 'subsIndicator'", MagicIndicator.class);
        target.subsVp = Utils.findRequiredViewAsType(source, R.id.subs_vp, "field 'subsVp'", ViewPager2.class);
        target.subsDetailAppbar = Utils.findRequiredViewAsType(source, R.id.subs_detail_appbar, "field 'subsDetailAppbar'", AppBarLayout.class);
        target.subsDetailCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.subs_detail_coordinatorLayou, "field 'subsDetailCoordinatorLayout'", CoordinatorLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // For clickable views the lookup and the cast are split. findRequiredView returns the
        // plain View, which is kept in viewTvSubscribe for unbind, while castView gives the
        // TextView stored on the target. The description names both the field and the handler, so
        // a failure points at either.
        View view = Utils.findRequiredView(source, R.id.tv_subscribe, "field 'tvSubscribe' and method 'addSub'");
        target.tvSubscribe = Utils.castView(view, R.id.tv_subscribe, "field 'tvSubscribe'", TextView.class);
        viewTvSubscribe = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
        // finished its main-thread pass, so a fast double tap normally reaches addSub only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addSub();
            }
        });
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        // The local variable view is reused for each clickable lookup. It must be copied into its
        // own field before being reassigned, because the next lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'toFinish'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        viewImgBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toFinish();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'share'");
        target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
        viewImgShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.share();
            }
        });
        // imgLeft is wired to share and imgRight to toFinish, the same handlers as imgShare and
        // imgBack, so both pairs of views trigger the same activity methods.
        view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'share'");
        target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
        viewImgLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.share();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'toFinish'");
        target.imgRight = Utils.castView(view, R.id.img_right, "field 'imgRight'", ImageView.class);
        viewImgRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toFinish();
            }
        });
        view = Utils.findRequiredView(source, R.id.subs_avatar, "field 'subsAvatar' and method 'toOpenType'");
        target.subsAvatar = Utils.castView(view, R.id.subs_avatar, "field 'subsAvatar'", ImageView.class);
        viewSubsAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toOpenType();
            }
        });
        // The layout id politics_jour_release is bound to the politicsRelease field. Lookups go by
        // id, so the field name and the id need not match.
        view = Utils.findRequiredView(source, R.id.politics_jour_release, "field 'politicsRelease' and method 'toPoliticsIwill'");
        target.politicsRelease = Utils.castView(view, R.id.politics_jour_release, "field 'politicsRelease'", LinearLayout.class);
        viewPoliticsRelease = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toPoliticsIwill();
            }
        });
        view = Utils.findRequiredView(source, R.id.news_detail_release, "field 'newsDetailRelease' and method 'toNewsDetail'");
        target.newsDetailRelease = Utils.castView(view, R.id.news_detail_release, "field 'newsDetailRelease'", LinearLayout.class);
        viewNewsDetailRelease = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toNewsDetail();
            }
        });
        target.subsName = Utils.findRequiredViewAsType(source, R.id.subs_name, "field 'subsName'", TextView.class);
        target.subsEvaluate = Utils.findRequiredViewAsType(source, R.id.subs_evaluate, "field 'subsEvaluate'", TextView.class);
        // This is the second view bound to addSub, alongside tvSubscribe. Each view has its own
        // listener and its own retained entry for unbind.
        view = Utils.findRequiredView(source, R.id.subs_subscribe, "field 'subsSubscribe' and method 'addSub'");
        target.subsSubscribe = Utils.castView(view, R.id.subs_subscribe, "field 'subsSubscribe'", TextView.class);
        viewSubsSubscribe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addSub();
            }
        });
        target.subsFance = Utils.findRequiredViewAsType(source, R.id.subs_fance, "field 'subsFance'", TextView.class);
        target.subsAsk = Utils.findRequiredViewAsType(source, R.id.subs_ask, "field 'subsAsk'", TextView.class);
        target.subsAction = Utils.findRequiredViewAsType(source, R.id.subs_action, "field 'subsAction'", TextView.class);
        target.subsLive = Utils.findRequiredViewAsType(source, R.id.subs_live, "field 'subsLive'", TextView.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", RelativeLayout.class);
        // subsDetailRv is bound as a RelativeLayout, while middleRv and bottomRv below are
        // ViewPager2. The cast checks the layout's actual class, so each field type must match the
        // XML.
        target.subsDetailRv = Utils.findRequiredViewAsType(source, R.id.subs_detail_rv, "field 'subsDetailRv'", RelativeLayout.class);
        target.subsAuthentication = Utils.findRequiredViewAsType(source, R.id.subs_authentication, "field 'subsAuthentication'", CommentTextView.class);
        target.subsIntroduce = Utils.findRequiredViewAsType(source, R.id.subs_introduce, "field 'subsIntroduce'", CommentTextView.class);
        target.subsIp = Utils.findRequiredViewAsType(source, R.id.subs_ip, "field 'subsIp'", CommentTextView.class);
        target.middleRv = Utils.findRequiredViewAsType(source, R.id.middle_rv, "field 'middleRv'", ViewPager2.class);
        target.bottomRv = Utils.findRequiredViewAsType(source, R.id.bottom_rv, "field 'bottomRv'", ViewPager2.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.llTag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'llTag'", FlexboxLayout.class);
        target.tvSatisfyRate = Utils.findRequiredViewAsType(source, R.id.tv_satisfy_rate, "field 'tvSatisfyRate'", TextView.class);
        target.tvResponseRate = Utils.findRequiredViewAsType(source, R.id.tv_response_rate, "field 'tvResponseRate'", TextView.class);
        target.tvProblemNum = Utils.findRequiredViewAsType(source, R.id.tv_problem_num, "field 'tvProblemNum'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.cardStatics = Utils.findRequiredViewAsType(source, R.id.card_statics, "field 'cardStatics'", CardView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field is cleared before anything else. A second
        // unbind call therefore hits the null check and throws, instead of nulling the fields
        // twice.
        SubsDetailsNewAty target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each bound field on the activity is nulled, so the activity stops holding references to
        // the views. Using any of these fields after unbind gives a NullPointerException.
        target.subsIndicator = null;
        target.subsVp = null;
        target.subsDetailAppbar = null;
        target.subsDetailCoordinatorLayout = null;
        target.tvName = null;
        target.tvSubscribe = null;
        target.ivAvatar = null;
        target.imgBack = null;
        target.imgShare = null;
        target.imgLeft = null;
        target.imgRight = null;
        target.subsAvatar = null;
        target.politicsRelease = null;
        target.newsDetailRelease = null;
        target.subsName = null;
        target.subsEvaluate = null;
        target.subsSubscribe = null;
        target.subsFance = null;
        target.subsAsk = null;
        target.subsAction = null;
        target.subsLive = null;
        target.llTop = null;
        target.subsDetailRv = null;
        target.subsAuthentication = null;
        target.subsIntroduce = null;
        target.subsIp = null;
        target.middleRv = null;
        target.bottomRv = null;
        target.tvScore = null;
        target.llTag = null;
        target.tvSatisfyRate = null;
        target.tvResponseRate = null;
        target.tvProblemNum = null;
        target.tvDate = null;
        target.cardStatics = null;

        // Listeners are removed from the retained views so the anonymous listeners, which capture
        // the target, stop reaching it through the view tree. These fields are set only by a
        // completed constructor, so they are non-null whenever unbind can be called.
        viewTvSubscribe.setOnClickListener(null);
        viewTvSubscribe = null;
        viewImgBack.setOnClickListener(null);
        viewImgBack = null;
        viewImgShare.setOnClickListener(null);
        viewImgShare = null;
        viewImgLeft.setOnClickListener(null);
        viewImgLeft = null;
        viewImgRight.setOnClickListener(null);
        viewImgRight = null;
        viewSubsAvatar.setOnClickListener(null);
        viewSubsAvatar = null;
        viewPoliticsRelease.setOnClickListener(null);
        viewPoliticsRelease = null;
        viewNewsDetailRelease.setOnClickListener(null);
        viewNewsDetailRelease = null;
        viewSubsSubscribe.setOnClickListener(null);
        viewSubsSubscribe = null;
    }
}
