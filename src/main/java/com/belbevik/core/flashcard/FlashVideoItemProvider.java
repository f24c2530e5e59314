/*
 * Binds a video card: title, likes, formatted play count, publish time, poster, and a
 * HomeVideoListPlayerView added as an activity lifecycle observer. Binding dismisses the floating
 * "radio" window if it shows. The card plays when FlashCardVM.cardContentLiveData emits this exact
 * item instance, loading the first media entry's poster and URL, and resets for any other value.
 * The previous bind's observer sits in the item view tag and is removed first. Reaching PLAYING
 * hides the poster and posts CLOSE to the radio stream. Taps toggle pause and resume, and seek-bar
 * drags keep ancestors from intercepting touches.
 */
package com.belbevik.core.flashcard;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.entity.FlashCardContentEntity;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.player.ui.homevideoplayer.HomeVideoListPlayerView;
import com.belbevik.core.util.NumberUtil;
import com.belbevik.core.vm.FlashCardVM;
import com.belbevik.core.vm.RadioViewModel;
import com.lzf.easyfloat.EasyFloat;

import java.util.List;

/**
 * Provider for view type 3. The activity must implement LifecycleOwner, since convert casts it.
 */
public class FlashVideoItemProvider extends BaseFlashItemProvider<FlashCardContentEntity> {

    Activity activity;

    public FlashVideoItemProvider(Activity activity, OnItemClickListener<FlashCardContentEntity> listener, OnChildClickListener<FlashCardContentEntity> childClickListener1) {
        super(listener, childClickListener1);
        this.activity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.flash_video;
    }

    @Override
    public void convert(BaseViewHolder helper, FlashCardContentEntity item) {
        // Runs on every bind of a video row, so just showing a video card closes the floating
        // radio window.
        if (EasyFloat.isShow("radio")) {
            EasyFloat.dismiss("radio");
        }

        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_like_num, item.getLikenum() + "");
        // The like state is drawn as the image of iv_video_cover.
        helper.setImageResource(R.id.iv_video_cover, item.getLiked() == 1 ? R.drawable.ic_flash_video_liked : R.drawable.ic_flash_video_like);
        // getPv() must hold a whole number; Long.parseLong throws NumberFormatException on null or
        // non-numeric text.
        helper.setText(R.id.tv_play_num, NumberUtil.formatNum(Long.parseLong(item.getPv())));
        helper.setText(R.id.tv_publish_time, item.getPublish_at());

        ImageView imageView = helper.getView(R.id.iv_poster);

        HomeVideoListPlayerView playerView = helper.getView(R.id.card_player);

        ((LifecycleOwner) activity).getLifecycle().addObserver(playerView);

        RadioViewModel radioViewModel = BaseVMProvider.getAppVM(RadioViewModel.class);
        FlashCardVM flashCardVM = BaseVMProvider.getAppVM(FlashCardVM.class);

        // The instanceof check also covers the first bind, when the tag is still null.
        Object oldObserver = helper.itemView.getTag(R.id.card_player);
        if (oldObserver instanceof Observer) {
            flashCardVM.cardContentLiveData.removeObserver((Observer<FlashCardContentEntity>) oldObserver);
        }

        Observer<FlashCardContentEntity> cardObserver = new Observer<FlashCardContentEntity>() {
            @Override
            public void onChanged(FlashCardContentEntity flashCardContentEntity) {
                // This is a reference comparison, so only the emitted instance plays. On a match
                // without media, nothing changes. Any other value hides the initial play icon and
                // resets the player.
                if (flashCardContentEntity == item) {

                    if (ObjectUtils.isNotEmpty(item.getMedia())) {
                        FlashCardContentEntity.MediaBean mediaBean = item.getMedia().get(0);
                        Glide.with(activity).load(mediaBean.getPoster()).transform(new CenterCrop()).into(imageView);
                        SuperPlayerModel mPlayerModel = new SuperPlayerModel();
                        mPlayerModel.url = mediaBean.getUrl();
                        mPlayerModel.title = item.getTitle();
                        playerView.playWithModel(mPlayerModel);
                    }

                } else {
                    playerView.mWindowPlayer.mIVInitPlay.setVisibility(View.GONE);
                    playerView.resetPlayer();
                }
            }
        };
        // The observer is kept on the view so the next bind of this view can remove it before
        // adding its own.
        helper.itemView.setTag(R.id.card_player, cardObserver);
        flashCardVM.cardContentLiveData.observe((LifecycleOwner) activity, cardObserver);

        playerView.setOnPlayerClickListener(new SuperPlayerView.OnPlayerClickListener() {
            @Override
            public void click() {
                // While playing, a tap shows the controls with a pause icon and pauses through the
                // controller callback. Otherwise it hides them and resumes. With a null callback,
                // only the icon and controls change.
                if (playerView.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING) {
                    playerView.mWindowPlayer.show();
                    playerView.mWindowPlayer.mIVInitPlay.setImageResource(R.drawable.ic_flash_radio_pause);
                    playerView.mWindowPlayer.mIVInitPlay.setVisibility(View.VISIBLE);
                    if (playerView.mWindowPlayer.mControllerCallback != null) {
                        playerView.mWindowPlayer.mControllerCallback.onPause();
                    }
                } else {
                    playerView.mWindowPlayer.hide();
                    playerView.mWindowPlayer.mIVInitPlay.setVisibility(View.GONE);
                    if (playerView.mWindowPlayer.mControllerCallback != null) {
                        playerView.mWindowPlayer.mControllerCallback.onResume();
                    }
                }
            }
        });

        playerView.setOnCustomPlayStateCallBack(state -> {
            if (state == SuperPlayerDef.PlayerState.PLAYING) {
                // The poster hides once video plays, and CLOSE is posted whether or not radio was
                // active.
                imageView.setVisibility(View.GONE);
                radioViewModel.radioLiveData.postValue(RadioState.CLOSE.getState());
            }
        });


        // ACTION_MOVE stops the ancestor four levels up from taking over the drag, and UP or
        // CANCEL hands touches back to it. A shallower hierarchy makes a getParent call return
        // null, and the exception is caught. Returning false lets the seek bar still handle the
        // event.
        playerView.mWindowPlayer.mSeekBarProgress.setOnTouchListener((view, motionEvent) -> {
            try {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        playerView.getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //通知其父控件，现由子控件处理，请勿拦截
                        playerView.getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        });

    }

    /**
     * Partial bind: the first payload updates only the like count and cover image. Empty payloads
     * go to the base provider.
     */
    @Override
    public void convert(BaseViewHolder helper, FlashCardContentEntity item, List<?> payloads) {
        if (ObjectUtils.isEmpty(payloads)) {
            super.convert(helper, item, payloads);
        } else {
            FlashCardContentEntity contentEntity = (FlashCardContentEntity) payloads.get(0);
            helper.setText(R.id.tv_like_num, contentEntity.getLikenum() + "");
            helper.setImageResource(R.id.iv_video_cover, contentEntity.getLiked() == 1 ? R.drawable.ic_flash_video_liked : R.drawable.ic_flash_video_like);
        }
    }

    @Override
    public int getItemViewType() {
        // Video rows use 3; radio uses 4 and TV uses 5.
        return 3;
    }
}
