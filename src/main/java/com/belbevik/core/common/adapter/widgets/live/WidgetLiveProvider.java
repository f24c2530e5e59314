/*
 * Binds one live-stream widget row: a muted preview player over a poster, a title, a state badge
 * and, before a scheduled start, a per-second countdown. initData draws a bean by its livestate,
 * and initWidget wires the player, the volume toggle, an attach listener and an observer on a view
 * model from BaseVMProvider.getAppVM. When loop is 1, startToopTask schedules a one-shot
 * requestLiveInfo after loopTime seconds. The observer compares each incoming bean for the same
 * widget with the row's current one, redraws when a shown value changed, and schedules the next
 * request. Listeners, observers and timers sit in view tags so a recycled row drops those of its
 * earlier binding.
 */
package com.belbevik.core.common.adapter.widgets.live;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.tv.SDTVPlayer;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.core.util.TimeUT;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @desc 直播
 */
public class WidgetLiveProvider extends BaseWidgetProvider<WidgetLiveBean> {
    /**
     * The countdown timer started last; each row keeps its own on its countdown view.
     */
    Timer mLivePreTimer;
    /**
     * Built in getLayoutId and shared by the volume button of every row bound by this provider.
     */
    private ScaleAnimation clickAnimation;
    /**
     * Holds the most recently scheduled poll; each row keeps its own for stopToopTask(Runnable).
     */
    Runnable runnable;

    @Override
    public int getLayoutId() {
        // Grows the view to 110% around its centre over 150 ms; without fillAfter the view snaps
        // back to normal size when the animation ends.
        clickAnimation = new ScaleAnimation(
                1.0f, 1.1f, 1.0f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
//        设置动画执行的时间
        clickAnimation.setDuration(150);
        return R.layout.core_layout_widget_live;
    }

    @Override
    protected void initWidget(BaseViewHolder baseViewHolder, WidgetLiveBean widgetLiveBean) {
        // One view model instance serves every live row, so its live data carries beans for all
        // widgets and the observer below filters by widgetid.
        WidgetLiveListModel widgetLiveListModel = BaseVMProvider.getAppVM(WidgetLiveListModel.class);
        SDTVPlayer player = baseViewHolder.getView(R.id.sd_player);
        player.mWindowPlayer.isHomeLive = true;
        ImageView videoVolume = baseViewHolder.getView(R.id.video_volume);
        videoVolume.setBackgroundResource(R.drawable.live_video_mute);
        // Each binding starts muted, and the icon and the player's mute flag are set together so
        // they match.
        player.setMute(true);
        videoVolume.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                v.startAnimation(clickAnimation);
                // The toggle reads the player's mute state, not the icon, and then flips both.
                if (player.getMute()) {
                    videoVolume.setBackgroundResource(R.drawable.live_video_mute_un);
                    player.setMute(false);
                } else {
                    videoVolume.setBackgroundResource(R.drawable.live_video_mute);
                    player.setMute(true);
                }
            }
        });

        // A one-element array lets the callbacks and the observer below read and replace the row's
        // current bean from inside lambdas.
        final WidgetLiveBean[] currentBean = {widgetLiveBean};
        player.setOnCustomPlayStateCallBack(new SuperPlayerView.OnCustomPlayStateCallBack() {
            @Override
            public void onCallBack(SuperPlayerDef.PlayerState playerState) {
                // States 1 (countdown) and 3 (ended) keep the cover shown, so player state changes
                // leave the overlay alone. The state is read from the row's latest bean.
                if (currentBean[0].getLivestate() == 1 || currentBean[0].getLivestate() == 3) {
                } else {
                    Log.i("-----------", "onCallBack: " + playerState);
                    // PLAYING hides the cover and play button and shows the volume icon, END
                    // reverses that, LOADING only hides the play button; other states change
                    // nothing.
                    if (playerState == SuperPlayerDef.PlayerState.PLAYING) {
                        baseViewHolder.getView(R.id.sd_player_bg).setVisibility(View.GONE);
                        baseViewHolder.getView(R.id.sd_player_play).setVisibility(View.GONE);
                        baseViewHolder.getView(R.id.video_volume).setVisibility(View.VISIBLE);
                    } else if (playerState == SuperPlayerDef.PlayerState.END) {
                        baseViewHolder.getView(R.id.sd_player_bg).setVisibility(View.VISIBLE);
                        baseViewHolder.getView(R.id.sd_player_play).setVisibility(View.VISIBLE);
                        baseViewHolder.getView(R.id.video_volume).setVisibility(View.GONE);
                    } else if (playerState == SuperPlayerDef.PlayerState.LOADING) {
                        baseViewHolder.getView(R.id.sd_player_play).setVisibility(View.GONE);
                    }
                }
            }
        });
        // The row is drawn from the bound bean before the attach listener and observer are wired.
        initData(baseViewHolder, widgetLiveBean, player, videoVolume);
        View view = baseViewHolder.getView(R.id.live_parent_cl);
        // Starts true because a freshly bound row is about to be shown; the attach listener
        // updates it and the observer reads it.
        final boolean[] attachState = {true};
        // This row's pending poll, copied from the runnable field right after each startToopTask,
        // since any row's next call overwrites that field.
        final Runnable[] rowTask = {null};
        // A recycled view still carries the listener from its earlier binding in this tag; it is
        // removed so one listener per view stays active.
        View.OnAttachStateChangeListener oldListener = (View.OnAttachStateChangeListener) view.getTag(R.id.live_parent_cl);
        if (oldListener != null) {
            view.removeOnAttachStateChangeListener(oldListener);
        }
        View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                attachState[0] = true;
                Log.i("qwh", "attachState: true");
                // Reattaching restarts polling with the latest bean; runnable is null when that
                // bean does not loop, and rowTask takes that null too.
                startToopTask(currentBean[0], widgetLiveListModel);
                rowTask[0] = runnable;
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                attachState[0] = false;
                Log.i("qwh", "attachState: false");
                // Detaching cancels only this row's pending poll, leaving other rows polling.
                stopToopTask(rowTask[0]);
            }
        };
        view.addOnAttachStateChangeListener(attachListener);
        view.setTag(R.id.live_parent_cl, attachListener);
        // The observer lives as long as the hosting activity, not the row. Each call to initWidget
        // replaces the observer registered for this row.
        Observer<WidgetLiveBean> oldObserver = (Observer<WidgetLiveBean>) view.getTag(R.id.sd_player);
        if (oldObserver != null) {
            widgetLiveListModel.widgetLiveBeanUnPeekLiveData.removeObserver(oldObserver);
        }
        // A detached row cancels its poll and ignores the bean, leaving currentBean unchanged; an
        // attached row accepts only beans with its own widgetid, and each accepted bean schedules
        // the next poll.
        Observer<WidgetLiveBean> liveObserver = bean -> {
            Log.i("qwh", "挂件是否显示: " + attachState[0]);
            if (!attachState[0]) {
                stopToopTask(rowTask[0]);
            } else if (bean != null && currentBean[0].getWidgetid() == bean.getWidgetid()) {
                // Redraw triggers, checked in order: new non-empty video, new non-empty short
                // title, short title cleared, new title when no short title, or changed livestate.
                // Example: same video, short title "A" becoming empty fails the first two checks
                // and matches the third.
                if (ObjectUtils.isNotEmpty(bean.getVideo()) && !bean.getVideo().equals(currentBean[0].getVideo())) {
                    initVideo(baseViewHolder, widgetLiveListModel, player, videoVolume, bean);
                } else if (ObjectUtils.isNotEmpty(bean.getShort_title()) && !bean.getShort_title().equals(currentBean[0].getShort_title())) {
                    initVideo(baseViewHolder, widgetLiveListModel, player, videoVolume, bean);
                } else if (ObjectUtils.isEmpty(bean.getShort_title()) && ObjectUtils.isNotEmpty(currentBean[0].getShort_title())) {
                    initVideo(baseViewHolder, widgetLiveListModel, player, videoVolume, bean);
                } else if (ObjectUtils.isEmpty(bean.getShort_title()) && ObjectUtils.isNotEmpty(bean.getTitle()) && !bean.getTitle().equals(currentBean[0].getTitle())) {
                    initVideo(baseViewHolder, widgetLiveListModel, player, videoVolume, bean);
                } else if (bean.getLivestate() != currentBean[0].getLivestate()) {
                    initVideo(baseViewHolder, widgetLiveListModel, player, videoVolume, bean);
                } else {
                    Log.i("qwh", "数据相同不必更新");
                    // Nothing shown changed, so only the next poll is scheduled, using the loop
                    // settings of the current bean.
                    startToopTask(currentBean[0], widgetLiveListModel);//数据不改变时也应开启下一次轮询
                }
                // The incoming bean becomes current even when unchanged, and rowTask takes the
                // poll just scheduled.
                currentBean[0] = bean;
                rowTask[0] = runnable;
            }
        };
        // The host activity is the lifecycle owner, so LiveData removes this observer when that
        // activity is destroyed, not when the row is recycled.
        widgetLiveListModel.widgetLiveBeanUnPeekLiveData.observe((LifecycleOwner) AppUtils.scanForActivity(context), liveObserver);
        // Kept in a tag so the next binding of this view can remove it.
        view.setTag(R.id.sd_player, liveObserver);
    }

    /**
     * Redraws the row from the new bean, then schedules its next poll.
     */
    private void initVideo(BaseViewHolder baseViewHolder, WidgetLiveListModel widgetLiveListModel, SDTVPlayer player, ImageView videoVolume, WidgetLiveBean bean) {
        Log.i("qwh", "更新数据");
        initData(baseViewHolder, bean, player, videoVolume);
        startToopTask(bean, widgetLiveListModel);
    }


    /**
     * Clears runnable first so a caller reading it after a non-looping bean gets null, not another
     * row's task. Only loop == 1 schedules; a loopTime of zero or less is written back into the
     * bean as 60. The poll is one-shot: loopTime 30 posts requestLiveInfo once after 30000 ms on
     * the main thread.
     */
    private void startToopTask(WidgetLiveBean widgetLiveBean1, WidgetLiveListModel widgetLiveListModel1) {
        runnable = null;
        if (widgetLiveBean1.getLoop() != 1) {
            return;
        }
        if (widgetLiveBean1.getLoopTime() <= 0) {
            widgetLiveBean1.setLoopTime(60); //默认时间
        }
        runnable = () -> {
            widgetLiveListModel1.requestLiveInfo(widgetLiveBean1.getWidgetid());
        };
        // loopTime秒之后执行run操作
        ThreadUtils.runOnUiThreadDelayed(runnable, widgetLiveBean1.getLoopTime() * 1000);
    }

    /**
     * Cancels whatever task the shared field holds, which is the poll scheduled last by any row.
     */
    private void stopToopTask() {
        if (runnable != null) {
            Log.e("qwhh", "stopToopTask");
            ThreadUtils.getMainHandler().removeCallbacks(runnable);
        }
    }

    /**
     * Cancels one row's own task; a null task does nothing.
     */
    private void stopToopTask(Runnable task) {
        if (task != null) {
            ThreadUtils.getMainHandler().removeCallbacks(task);
        }
    }

    /**
     * Renders one bean into the row: title, poster, click targets, then the badge, cover and
     * playback chosen by livestate. Any countdown from the row's earlier binding is stopped first.
     */
    private void initData(BaseViewHolder baseViewHolder, WidgetLiveBean bean, SDTVPlayer player, ImageView videoVolume) {
        ImageView imageView = baseViewHolder.getView(R.id.sd_player_bg);
        Log.e("qwh", "WidgetLiveProvider===" + GsonUtils.toJson(bean));
        // The shown title prefers short_title and falls back to title when it is empty.
        if (bean.isTitleHidden()) {
            baseViewHolder.setGone(R.id.txt_title, true);
        } else {
            baseViewHolder.setGone(R.id.txt_title, false);
            baseViewHolder.setText(R.id.txt_title, TextUtils.isEmpty(bean.getShort_title()) ? bean.getTitle() : bean.getShort_title());
        }
        Glide.with(getContext())
                .load(bean.getPoster())
                .transform(new GlideRoundTransform(3))
                .into(imageView);

        // Title and player taps both go to jumpTo with this bean; a rebinding replaces both
        // listeners with ones holding the new bean.
        baseViewHolder.getView(R.id.txt_title).setOnClickListener(view -> {
            jumpTo(videoVolume, player, bean);
        });
        player.setOnPlayerClickListener(() -> {
            jumpTo(videoVolume, player, bean);
        });
        LinearLayout preTimerLayout = baseViewHolder.getView(R.id.live_pre_timer_countdown_container);
        TextView textCountDown = baseViewHolder.getView(R.id.live_pre_timer_countdown_text);
        TextView textHint = baseViewHolder.getView(R.id.live_pre_timer_countdown_hint);
        // A countdown left from this row's earlier binding or state is stopped.
        Object rowTimer = preTimerLayout.getTag(R.id.live_pre_timer_countdown_container);
        // initLiveTimePre stores its timer in this tag, so a rebinding can cancel the old
        // countdown before a new one starts.
        if (rowTimer instanceof Timer) {
            ((Timer) rowTimer).cancel();
        }
        // Stays 0 unless state 1 has a start time; 0 lies in the past, so initLiveTimePre then
        // hides the countdown instead of starting one.
        long preTime = 0;
        // States: 0 plays with no countdown, 1 counts down to the start, 2 shows a live badge and
        // plays, 3 shows a grey ended badge with the cover, 4 shows a green playback badge and
        // plays. Other values change only the title, poster and click targets.
        switch (bean.getLivestate()) {
            case 0:
                preTimerLayout.setVisibility(View.GONE);
                setPlayVideo(baseViewHolder, bean, player, imageView);
                break;
            case 1:
                // Without a start time, setPlayVideo runs first; setImage below still runs after
                // it and shows the cover again.
                if (!TextUtils.isEmpty(bean.getStart_time())) {
                    // Parsed with the library's default date pattern; an unparseable string yields
                    // -1, which also fails the future-start check.
                    preTime = TimeUtils.string2Millis(bean.getStart_time());
                } else { //没有倒计时时间
                    setPlayVideo(baseViewHolder, bean, player, imageView);
                }
                textHint.setText("直播倒计时");
                textHint.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.live_pre_timer_countdown_title_bg));
                textCountDown.setVisibility(View.VISIBLE);
                setImage(baseViewHolder, player, videoVolume, imageView);
                // showLive is always true here, since this branch handles state 1 only.
                initLiveTimePre(baseViewHolder, bean, player, bean.getLivestate() == 1, preTime, preTimerLayout, textCountDown, imageView);
                break;
            case 2:
                // setCompoundDrawables draws the drawable at its own bounds, so the bounds are set
                // to its intrinsic size first or the icon would draw at zero size.
                textHint.setCompoundDrawablePadding(SizeUtils.dp2px(3.0f));
                Drawable realImage2 = ContextCompat.getDrawable(getContext(), R.drawable.live_pre_timer_countdown_live);
                realImage2.setBounds(0, 0, realImage2.getIntrinsicWidth(), realImage2.getIntrinsicHeight());
                textHint.setCompoundDrawables(realImage2, null, null, null);
                textHint.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.live_pre_timer_countdown_title_bg));
                textHint.setText("直播中");
                setPlayVideo(baseViewHolder, bean, player, imageView);
                break;
            case 3:
                textHint.setText("直播结束");
                // Clears any icon left on the hint by this row's earlier state 2 or 4.
                textHint.setCompoundDrawables(null, null, null, null);
                textHint.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.live_pre_timer_countdown_title_bg_gray));
                setImage(baseViewHolder, player, videoVolume, imageView);
                baseViewHolder.setText(R.id.video_state, R.string.core_live_state_end);
                break;
            case 4:
                textHint.setText("回看");
                textHint.setCompoundDrawablePadding(SizeUtils.dp2px(3.0f));
                Drawable realImage3 = ContextCompat.getDrawable(getContext(), R.drawable.live_pre_timer_countdown_time);
                realImage3.setBounds(0, 0, realImage3.getIntrinsicWidth(), realImage3.getIntrinsicHeight());
                textHint.setCompoundDrawables(realImage3, null, null, null);
                textHint.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.live_pre_timer_countdown_title_bg_green));
                baseViewHolder.getView(R.id.video_state).setVisibility(View.GONE);
                setPlayVideo(baseViewHolder, bean, player, imageView);
                break;
        }
        // Manual play: hides the countdown and button, resets the row to muted and plays the
        // bean's video URL.
        baseViewHolder.getView(R.id.sd_player_play).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (bean != null) {
                    preTimerLayout.setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.sd_player_play).setVisibility(View.GONE);
                    videoVolume.setBackgroundResource(R.drawable.live_video_mute);
                    player.setMute(true);
                    SuperPlayerModel model = new SuperPlayerModel();
                    model.url = bean.getVideo();
                    player.setTvLiveUrl(bean.getVideo());
                    player.playWithModel(model);
                }
            }
        });
    }

    /**
     * Shows the cover with no playback: hides the volume icon and play button and marks the player
     * as not autoplaying through tag_auto.
     */
    private void setImage(BaseViewHolder baseViewHolder, SDTVPlayer player, ImageView videoVolume, ImageView imageView) {
        videoVolume.setVisibility(View.GONE);
        player.setTag(R.id.tag_auto, false);
        imageView.setVisibility(View.VISIBLE);
        baseViewHolder.getView(R.id.sd_player_play).setVisibility(View.GONE);
    }

    /**
     * With autoplay, the model is built with isAutoPlay false and then startPlay is called
     * directly, and the cover and state hint are hidden. Without it, the cover and play button
     * stay up for a tap.
     */
    private void setPlayVideo(BaseViewHolder baseViewHolder, WidgetLiveBean bean, SDTVPlayer player,
                              ImageView imageView) {
        if (bean.isAutoplay()) {
            player.setTag(R.id.tag_auto, true);
            SuperPlayerModel model = new SuperPlayerModel();
            model.url = bean.getVideo();
            model.isAutoPlay = false;
            player.setTvLiveUrl(bean.getVideo());
            player.playWithModel(model);
            player.startPlay();
            imageView.setVisibility(View.GONE);
            baseViewHolder.setGone(R.id.live_pre_timer_countdown_hint, true);
        } else {
            player.setTag(R.id.tag_auto, false);
            imageView.setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.sd_player_play).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Debounced; for states 1 and 3 the mute state is left alone, otherwise player and icon are
     * muted before opening the target given by opentype and param.
     */
    private void jumpTo(ImageView videoVolume, SDTVPlayer player, WidgetLiveBean bean) {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        if (bean.getLivestate() == 1 || bean.getLivestate() == 3) {
        } else {
            videoVolume.setBackgroundResource(R.drawable.live_video_mute);
            player.setMute(true);
        }
        AtyIntent.to(bean.getOpentype(), bean.getParam());
    }

    @Override
    public int getItemViewType() {
        // Type 15 routes beans of this kind to this provider in the multi-type list adapter.
        return 15;
    }


    /**
     * @param showLive         是否显示倒计时
     * @param preTime          预计直播时间
     * @param preTimerLayout   预计直播时间layout
     * @param textCountDown    显示预计时间文本
     * @param imageView        封面图
     */
    private void initLiveTimePre(BaseViewHolder baseViewHolder, WidgetLiveBean widgetLiveBean, SDTVPlayer player, boolean showLive,
                                 long preTime, LinearLayout preTimerLayout, TextView textCountDown,
                                 ImageView imageView) {
        // A countdown runs only when showLive is true and preTime is still ahead; otherwise the
        // countdown is hidden and the timer in mLivePreTimer is cancelled.
        if (showLive) {
            if ((preTime - System.currentTimeMillis()) > 0) {
                // The local timer lets the task cancel its own timer even after mLivePreTimer has
                // been replaced by another row; the tag lets initData cancel it on rebinding.
                Timer timer = mLivePreTimer = new Timer();
                preTimerLayout.setTag(R.id.live_pre_timer_countdown_container, mLivePreTimer);
                mLivePreTimer.schedule(new TimerTask() {
                    /** This countdown has switched to playback. */
                    boolean ifLivePreTimerFinished = false;

                    @Override
                    public void run() {
                        // Timer ticks run on the timer's background thread, so each tick posts its
                        // view work to the UI thread.
                        preTimerLayout.post(() -> {
                            // Recomputed from the clock on every tick rather than decremented, so
                            // late ticks do not add drift. Example: a start 90 s ahead gives about
                            // 90000 ms on the first tick, 10 ms after scheduling.
                            long countTime = preTime - System.currentTimeMillis();
                            if (countTime > 0) {
                                preTimerLayout.setVisibility(View.VISIBLE);
                                String result = TimeUT.getPreCountDownTime(countTime);
                                if (textCountDown != null) {
                                    textCountDown.setText(result);
                                }
                            } else {
                                imageView.post(() -> {
                                    imageView.setVisibility(View.GONE);
                                });
                                preTimerLayout.setVisibility(View.GONE);
                                // this row's timer, not another row's started since
                                timer.cancel();
                                // The shared field is cleared only while it still points at this
                                // timer, so another row's newer timer is kept.
                                if (mLivePreTimer == timer) {
                                    mLivePreTimer = null;
                                }
                                // Ticks already posted before cancel still run, so this flag keeps
                                // playback from starting twice.
                                if (!ifLivePreTimerFinished) {
                                    setPlayVideo(baseViewHolder, widgetLiveBean, player, imageView);
                                    ifLivePreTimerFinished = true;
                                }
                            }
                        });
                    }
                }, 10, 1000);
            } else {
                // The start time has passed: no countdown is shown, and the timer cancelled is the
                // one started last by any row.
                preTimerLayout.setVisibility(View.GONE);
                if (mLivePreTimer != null) {
                    mLivePreTimer.cancel();
                    mLivePreTimer = null;
                }
            }
        } else {
            // showLive false: the countdown is hidden and mLivePreTimer is cancelled in the same
            // way.
            preTimerLayout.setVisibility(View.GONE);
            if (mLivePreTimer != null) {
                mLivePreTimer.cancel();
                mLivePreTimer = null;
            }
        }
    }
}
