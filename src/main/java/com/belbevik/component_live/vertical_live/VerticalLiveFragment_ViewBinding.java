/*
 * Binds the views of the portrait live page to VerticalLiveFragment's fields. The constructor
 * finds each view by id in source, casts it to the field's declared type and assigns it, and
 * unbind sets every one of those fields back to null. No view here gets a listener, so unbind has
 * nothing to detach and this class keeps only the target. The fields and ids must stay in step
 * with the layout, because any id missing from it makes the constructor fail.
 */
package com.belbevik.component_live.vertical_live;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_live.R;
import com.belbevik.component_live.view.livelikeview.KsgLikeView;
import com.belbevik.core.view.HoriScrollRecycle;
import com.belbevik.core.view.LiveSubscribeImageView;

/**
 * Copies the views of live_fragment_vertical_live_adapter into VerticalLiveFragment's fields (the
 * reservation button, bound by number, is live_vertical_subscribe). unbind clears them and may run
 * only once per binding.
 */
public class VerticalLiveFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; it becomes null after unbind, which marks the binding as spent.
     */
    private VerticalLiveFragment target;

    /**
     * Runs on the main thread; source must be the inflated root, or a parent that holds every one
     * of these ids.
     */
    @UiThread
    public VerticalLiveFragment_ViewBinding(VerticalLiveFragment target, View source) {
        this.target = target;

        // Each call throws IllegalStateException, naming the field, when its id is absent, and a
        // view of the wrong type fails at the cast, so layout changes show up as soon as the page
        // binds.
        target.mLiveVerticalClose = Utils.findRequiredViewAsType(source, R.id.live_vertical_close, "field 'mLiveVerticalClose'", ImageView.class);
        target.mLiveVerticalContainer = Utils.findRequiredViewAsType(source, R.id.live_vertical_container, "field 'mLiveVerticalContainer'", ConstraintLayout.class);
        // Custom views such as the player, the like view, the chat list and the subscribe button
        // must appear in the layout as those exact classes or as subclasses, or the cast fails.
        target.mVerticalLivePlayer = Utils.findRequiredViewAsType(source, R.id.live_vertical_player, "field 'mVerticalLivePlayer'", VerticalLivePlayerView.class);
        target.mLiveVerticalPreBG = Utils.findRequiredViewAsType(source, R.id.live_vertical_PreBG, "field 'mLiveVerticalPreBG'", ImageView.class);
        target.mLiveVerticalStatus = Utils.findRequiredViewAsType(source, R.id.live_vertical_status, "field 'mLiveVerticalStatus'", TextView.class);
        target.mLiveVerticalTitle = Utils.findRequiredViewAsType(source, R.id.live_vertical_title, "field 'mLiveVerticalTitle'", TextView.class);
        target.mLiveUserInfo = Utils.findRequiredViewAsType(source, R.id.live_user_info, "field 'mLiveUserInfo'", LinearLayout.class);
        target.mLiveUserAvatar = Utils.findRequiredViewAsType(source, R.id.live_user_avatar, "field 'mLiveUserAvatar'", ImageView.class);
        target.mLiveUserName = Utils.findRequiredViewAsType(source, R.id.live_user_name, "field 'mLiveUserName'", TextView.class);
        target.mLiveUserSubs = Utils.findRequiredViewAsType(source, R.id.live_user_subs, "field 'mLiveUserSubs'", TextView.class);
        target.mLiveVerticalViewers = Utils.findRequiredViewAsType(source, R.id.live_vertical_viewers, "field 'mLiveVerticalViewers'", RecyclerView.class);
        target.mLiveViewersCount = Utils.findRequiredViewAsType(source, R.id.live_viewers_count, "field 'mLiveViewersCount'", TextView.class);
        target.mLiveChatMore = Utils.findRequiredViewAsType(source, R.id.live_chat_more, "field 'mLiveChatMore'", TextView.class);
        target.mLiveChatRecycle = Utils.findRequiredViewAsType(source, R.id.live_chat_recycle, "field 'mLiveChatRecycle'", HoriScrollRecycle.class);
        target.mLiveVerticalTalk = Utils.findRequiredViewAsType(source, R.id.live_vertical_talk, "field 'mLiveVerticalTalk'", TextView.class);
        target.mLiveVerticalGift = Utils.findRequiredViewAsType(source, R.id.live_vertical_gift, "field 'mLiveVerticalGift'", ImageView.class);
        target.mLiveVerticalMoney = Utils.findRequiredViewAsType(source, R.id.live_vertical_money, "field 'mLiveVerticalMoney'", ImageView.class);
        target.mLiveVerticalLike = Utils.findRequiredViewAsType(source, R.id.live_vertical_like, "field 'mLiveVerticalLike'", ImageView.class);
        target.mLiveLikeView = Utils.findRequiredViewAsType(source, R.id.like_view, "field 'mLiveLikeView'", KsgLikeView.class);
        target.mLiveVerticalShop = Utils.findRequiredViewAsType(source, R.id.live_vertical_shop, "field 'mLiveVerticalShop'", ImageButton.class);
        target.mLiveVerticalMenu = Utils.findRequiredViewAsType(source, R.id.live_vertical_menu, "field 'mLiveVerticalMenu'", ImageView.class);
        target.mLivePreTimerCountdownContainer = Utils.findRequiredViewAsType(source, R.id.live_PreTimer_countdown_container, "field 'mLivePreTimerCountdownContainer'", LinearLayout.class);
        target.mLivePreTimerCountdownText = Utils.findRequiredViewAsType(source, R.id.live_PreTimer_countdown_text, "field 'mLivePreTimerCountdownText'", TextView.class);
        target.mShopRecommendContainer = Utils.findRequiredViewAsType(source, R.id.Shop_recommend_container, "field 'mShopRecommendContainer'", CardView.class);
        target.mLiveVerticalJump = Utils.findRequiredViewAsType(source, R.id.live_vertical_jump, "field 'mLiveVerticalJump'", RelativeLayout.class);
        target.mLiveVerticalJumpClose = Utils.findRequiredViewAsType(source, R.id.live_vertical_jump_close, "field 'mLiveVerticalJumpClose'", ImageView.class);
        target.mLiveVerticalJumpImg = Utils.findRequiredViewAsType(source, R.id.live_vertical_jump_img, "field 'mLiveVerticalJumpImg'", ImageView.class);
        target.liveAnswerRecordImg = Utils.findRequiredViewAsType(source, R.id.live_answer_record_img, "field 'liveAnswerRecordImg'", ImageView.class);
        target.subscribeImageView = Utils.findRequiredViewAsType(source, R.id.live_vertical_subscribe, "field 'subscribeImageView'", LiveSubscribeImageView.class);
    }

    /**
     * Run once, when the fragment's view is torn down; the fragment lives on but no longer holds
     * its old views.
     */
    @Override
    public void unbind() {
        VerticalLiveFragment target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before its fields, so the binding drops its own reference too.
        this.target = null;

        // Each field assigned in the constructor is nulled here, so a newly bound field needs a
        // matching line in both places.
        target.mLiveVerticalClose = null;
        target.mLiveVerticalContainer = null;
        target.mVerticalLivePlayer = null;
        target.mLiveVerticalPreBG = null;
        target.mLiveVerticalStatus = null;
        target.mLiveVerticalTitle = null;
        target.mLiveUserInfo = null;
        target.mLiveUserAvatar = null;
        target.mLiveUserName = null;
        target.mLiveUserSubs = null;
        target.mLiveVerticalViewers = null;
        target.mLiveViewersCount = null;
        target.mLiveChatMore = null;
        target.mLiveChatRecycle = null;
        target.mLiveVerticalTalk = null;
        target.mLiveVerticalGift = null;
        target.mLiveVerticalMoney = null;
        target.mLiveVerticalLike = null;
        target.mLiveLikeView = null;
        target.mLiveVerticalShop = null;
        target.mLiveVerticalMenu = null;
        target.mLivePreTimerCountdownContainer = null;
        target.mLivePreTimerCountdownText = null;
        target.mShopRecommendContainer = null;
        target.mLiveVerticalJump = null;
        target.mLiveVerticalJumpClose = null;
        target.mLiveVerticalJumpImg = null;
        target.liveAnswerRecordImg = null;
        target.subscribeImageView = null;
    }
}
