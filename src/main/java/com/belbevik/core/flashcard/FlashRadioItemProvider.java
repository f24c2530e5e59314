/*
 * Binds a radio card in the flash-card list. It fills in the title, description, like count,
 * publish time and circular poster, and sets up a seek bar whose maximum comes from the first
 * media entry's duration text. The play button posts state strings to the app-wide
 * RadioViewModel.radioLiveData. Every bound row also observes that stream, but only the row whose
 * item id matches the broadcast last delivered by clickBroadcastListLiveData switches its icon to
 * play, runs the rotations and follows updateProgressData. Each bind stores its observers and
 * animators in the item view's tag, so a rebind of the same view can remove and cancel them first.
 * Payload binds refresh only the like widgets.
 */
package com.belbevik.core.flashcard;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.FlashCardContentEntity;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.util.TimeUtil;
import com.belbevik.core.vm.RadioViewModel;

import java.util.List;

/**
 * Registered under view type 4. The activity passed in is the lifecycle owner of the state and
 * progress observers and the Glide context, so it must implement LifecycleOwner.
 */
public class FlashRadioItemProvider extends BaseFlashItemProvider<FlashCardContentEntity> {

    Activity activity;
    /**
     * Reassigned from BaseVMProvider.getAppVM on every convert call, so it stays null until the
     * first bind.
     */
    RadioViewModel radioViewModel;

    /**
     * Set by every row's click observer. Each row compares its own item id with this value to
     * decide whether it is the playing one, so the latest delivered broadcast decides for all
     * rows.
     */
    BroadcastListEntity playedRadioItem;
    /**
     * Holds the last state string seen by any row's radio observer. The play button reads it to
     * choose what to post.
     */
    String radioPlayState;

    /**
     * The listeners go to the base provider. The activity is kept for the lifecycle casts and
     * Glide calls in convert.
     */
    public FlashRadioItemProvider(Activity activity, OnItemClickListener<FlashCardContentEntity> listener, OnChildClickListener<FlashCardContentEntity> childClickListener1) {
        super(listener, childClickListener1);
        this.activity = activity;
    }


    @Override
    public int getLayoutId() {
        return R.layout.flash_radio;
    }

    /**
     * Rebinding replaces the observers of the previous bind of this view. The play state, the clicked broadcast and the view
     * model sit in provider fields, so every radio row shares them.
     */
    @Override
    public void convert(BaseViewHolder helper, FlashCardContentEntity item) {
        // The click lambda below reads this field at click time, not a copy taken here.
        radioViewModel = BaseVMProvider.getAppVM(RadioViewModel.class);

        SeekBar seekBar = helper.getView(R.id.seekBar);
        ImageView iv_bg_radio = helper.getView(R.id.iv_bg_radio);
        ImageView iv_play = helper.getView(R.id.iv_play);
        ImageView iv_poster = helper.getView(R.id.iv_poster);

        // The listen-news block is always hidden on radio cards. The like block hides when
        // getAllowLike() is 0.
        helper.setGone(R.id.ll_listen_news, true);
        helper.setGone(R.id.ll_like, item.getAllowLike() == 0);


        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_editor, item.getDesc());
        helper.setText(R.id.tv_like_num, item.getLikenum() + "");
        helper.setImageResource(R.id.iv_like, item.getLiked() == 1 ? R.drawable.ic_flash_liked : R.drawable.ic_flash_like);
        helper.setTextColorRes(R.id.tv_like_num, item.getLiked() == 1 ? R.color.red_num : R.color.title);
        helper.setText(R.id.tv_publish_time, item.getPublish_at());


        TextView tv_editor = helper.getView(R.id.tv_editor);
        // Runs after layout, so the view has its measured size. The line cap is the height divided
        // by 1.1 font line heights; for example, 300 px over a 45 px line gives 300 / 49.5 = 6
        // lines, and the rest is ellipsized.
        tv_editor.post(new Runnable() {
            @Override
            public void run() {
                int width = tv_editor.getWidth();
                int height = tv_editor.getHeight();
                StaticLayout staticLayout = new StaticLayout(item.getDesc(), tv_editor.getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1.2f, 0f, false);
                Paint.FontMetrics fm = tv_editor.getPaint().getFontMetrics();
                float spaceHeight = (fm.bottom - fm.top) * 1.1f;
                tv_editor.setEllipsize(TextUtils.TruncateAt.END);
                tv_editor.setMaxLines((int) (height / spaceHeight));
            }
        });


        // With START it posts PAUSE_CONTINUE, with CLOSE it posts REPLAY, and any other state,
        // including null before any state has arrived, posts PAUSE_CONTINUE.
        iv_play.setOnClickListener(view -> {
            if (RadioState.START.getState().equals(radioPlayState)) {
                radioViewModel.radioLiveData.postValue(RadioState.PAUSE_CONTINUE.getState());
            } else {
                if (RadioState.CLOSE.getState().equals(radioPlayState)) {
                    radioViewModel.radioLiveData.postValue(RadioState.REPLAY.getState());
                } else {
                    radioViewModel.radioLiveData.postValue(RadioState.PAUSE_CONTINUE.getState());
                }
            }
        });

        // The tag holds the previous bind's click, state and progress observers, then its two
        // animators, in that order. Without removing them, old closures would keep driving this
        // reused view with the previous item's id.
        Object[] oldBinding = (Object[]) helper.itemView.getTag(R.id.iv_play);
        if (oldBinding != null) {
            radioViewModel.clickBroadcastListLiveData.removeObserver((Observer) oldBinding[0]);
            radioViewModel.radioLiveData.removeObserver((Observer) oldBinding[1]);
            radioViewModel.updateProgressData.removeObserver((Observer) oldBinding[2]);
            ((ValueAnimator) oldBinding[3]).cancel();
            ((ValueAnimator) oldBinding[4]).cancel();
        }

        // This one is observed with the provider's context as lifecycle owner, while the two
        // observers below use the activity.
        Observer<BroadcastListEntity> clickObserver = new Observer<BroadcastListEntity>() {
            @Override
            public void onChanged(BroadcastListEntity broadcastListEntity) {
                playedRadioItem = broadcastListEntity;
            }
        };
        radioViewModel.clickBroadcastListLiveData.observe((LifecycleOwner) context, clickObserver);


        // Both rotations are only built here. They start or resume when this row's broadcast
        // reaches START.
        ValueAnimator animator = startAnim(iv_bg_radio);
        ValueAnimator posterAnimator = startPosterAnim(iv_poster);

        // For the matching row, START shows the play icon and starts or resumes the rotations. Any
        // other state shows the pause icon and pauses the background rotation if it is running,
        // and FINISH also resets the bar to 0. A non-matching row always shows the pause icon.
        Observer<String> radioObserver = s -> {
            Log.i("wwwwwww", "radioProvider,State: --------" + s);
            radioPlayState = s;
            if (playedRadioItem != null && playedRadioItem.getId().equals(item.getId())) {
                if (RadioState.START.getState().equals(s)) {
                    iv_play.setImageResource(R.drawable.ic_flash_radio_play);
                    // resume() continues from the angle where the animation was paused, while
                    // start() begins again from 0 degrees.
                    if (animator.isPaused()) {
                        animator.resume();
                    } else {
                        animator.start();
                    }
                    if (posterAnimator.isPaused()) {
                        posterAnimator.resume();
                    } else {
                        posterAnimator.start();
                    }
                } else {
                    iv_play.setImageResource(R.drawable.ic_flash_radio_pause);
                    if (animator.isRunning()) {
                        animator.pause();
                    }
                    if (animator.isRunning()) {
                        posterAnimator.pause();
                    }
                    if (RadioState.FINISH.getState().equals(s)) {
                        seekBar.setProgress(0);
                    }
                }
            } else {
                iv_play.setImageResource(R.drawable.ic_flash_radio_pause);
                if (animator.isRunning()) {
                    animator.pause();
                }
                if (animator.isRunning()) {
                    posterAnimator.pause();
                }
            }
        };
        radioViewModel.radioLiveData.observe((LifecycleOwner) activity, radioObserver);

        // Only the matching row follows playback progress; every other row snaps back to 0.
        Observer<Integer> progressObserver = new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (playedRadioItem != null && playedRadioItem.getId().equals(item.getId())) {
                    seekBar.setProgress(integer);
                } else {
                    seekBar.setProgress(0);
                }
            }
        };
        radioViewModel.updateProgressData.observe((LifecycleOwner) activity, progressObserver);
        // The order here must match the indices read when this view is bound again.
        helper.itemView.setTag(R.id.iv_play, new Object[]{clickObserver, radioObserver, progressObserver, animator, posterAnimator});


        // Loads the first thumbnail cropped to a circle. With no thumbnails, no request is made.
        if (ObjectUtils.isNotEmpty(item.getThumbnails())) {
            Glide.with(activity).load(item.getThumbnails().get(0)).transform(new CircleCrop()).into(iv_poster);
        }


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The bar's units are milliseconds, matching the max computed below as seconds
                // times 1000.
                helper.setText(R.id.tv_progress, TimeUtil.formatTime(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The new position is sent only when the finger lifts, not on every move.
                radioViewModel.setProgressData.postValue(seekBar.getProgress());
            }
        });


        // The duration text is shown as given and converted to seconds: "1:02:03" gives 3600 + 120
        // + 3 = 3723, so the max is 3723000, and "4:05" gives 245, so the max is 245000. Text
        // without a colon leaves the max unchanged, and non-numeric fields throw
        // NumberFormatException.
        if (ObjectUtils.isNotEmpty(item.getMedia())) {
            String duration = item.getMedia().get(0).getDuration();
            helper.setText(R.id.tv_duration, duration);
            if (!TextUtils.isEmpty(duration) && duration.contains(":")) {
                int timeInt = 0;
                String[] times = duration.split(":");
                if (ObjectUtils.isNotEmpty(times)) {
                    if (times.length == 3) {
                        timeInt = (Integer.parseInt(times[0]) * 60 * 60) + (Integer.parseInt(times[1]) * 60) + (Integer.parseInt(times[2]));
                    } else if (times.length == 2) {
                        timeInt = (Integer.parseInt(times[0]) * 60) + (Integer.parseInt(times[1]));
                    } else {
                        timeInt = Integer.parseInt(times[0]);
                    }
                }
                seekBar.setMax(timeInt * 1000);
            }
        }
    }


    /**
     * Builds, but does not start, an endless linear 0 to 360 degree spin that takes 5 s per turn.
     * RESTART jumps back to 0 after each turn.
     */
    private ValueAnimator startAnim(ImageView iv_bg) {
        ValueAnimator animator = ObjectAnimator.ofFloat(iv_bg, "rotation", 0f, 360f);
        animator.setRepeatCount(-1);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setDuration(5 * 1000);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    /**
     * Builds the same spin as startAnim, applied to the poster view.
     */
    private ValueAnimator startPosterAnim(ImageView posterView) {
        ValueAnimator animator = ObjectAnimator.ofFloat(posterView, "rotation", 0f, 360f);
        animator.setRepeatCount(-1);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setDuration(5 * 1000);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }


    /**
     * A non-empty payload list is a partial update: the first payload is cast to the entity, and
     * only the like count, icon and color change, so the observers and animators stay bound. Empty
     * payloads go to the base provider.
     */
    @Override
    public void convert(BaseViewHolder helper, FlashCardContentEntity item, List<?> payloads) {
        Log.i("wwwwww", "convert: " + payloads);
        if (ObjectUtils.isEmpty(payloads)) {
            super.convert(helper, item, payloads);
        } else {
            FlashCardContentEntity contentEntity = (FlashCardContentEntity) payloads.get(0);
            helper.setText(R.id.tv_like_num, contentEntity.getLikenum() + "");
            helper.setImageResource(R.id.iv_like, contentEntity.getLiked() == 1 ? R.drawable.ic_flash_liked : R.drawable.ic_flash_like);
            helper.setTextColorRes(R.id.tv_like_num, contentEntity.getLiked() == 1 ? R.color.red_num : R.color.title);
        }
    }


    /**
     * Radio rows use 4; video rows use 3 and TV rows use 5.
     */
    @Override
    public int getItemViewType() {
        return 4;
    }
}
