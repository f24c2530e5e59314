/*
 * Binds a TV article card: title, likes, publish time, and a description trimmed to fit its view,
 * plus an embedded RecycleSDPlayer added as an activity lifecycle observer. Two app-wide LiveData
 * streams drive the player. It plays when FlashCardVM.cardContentLiveData emits this exact item
 * instance and resets for any other value, and it pauses whenever RadioViewModel.radioLiveData
 * reports START. When the player reaches PLAYING, it posts PAUSE if the floating "radio" window is
 * showing and CLOSE otherwise. Observers from the previous bind are kept in the player's tag and
 * removed before new ones are registered.
 */
package com.belbevik.core.flashcard;

import android.app.Activity;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.entity.FlashCardContentEntity;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.ui.sdplayer.RecycleSDPlayer;
import com.belbevik.core.vm.FlashCardVM;
import com.belbevik.core.vm.RadioViewModel;
import com.lzf.easyfloat.EasyFloat;

import java.util.List;

/**
 * Provider for view type 5. The activity must implement LifecycleOwner because it owns the
 * player's lifecycle registration and both LiveData observers.
 */
public class FlashTvItemProvider extends BaseFlashItemProvider<FlashCardContentEntity> {

    Activity activity;

    public FlashTvItemProvider(Activity activity, OnItemClickListener<FlashCardContentEntity> listener, OnChildClickListener<FlashCardContentEntity> childClickListener1) {
        super(listener, childClickListener1);
        this.activity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.flash_tv_article;
    }

    @Override
    public void convert(BaseViewHolder helper, FlashCardContentEntity newsBean) {

        helper.setText(R.id.tv_title, newsBean.getTitle());
        helper.setText(R.id.tv_like_num, newsBean.getLikenum() + "");
        helper.setImageResource(R.id.iv_like, newsBean.getLiked() == 1 ? R.drawable.ic_flash_liked : R.drawable.ic_flash_like);
        helper.setTextColorRes(R.id.tv_like_num, newsBean.getLiked() == 1 ? R.color.red_num : R.color.title);
        // The listen-news block is always hidden on this card.
        helper.setGone(R.id.ll_listen_news, true);
        helper.setText(R.id.tv_publish_time, newsBean.getPublish_at());
        helper.setText(R.id.tv_desc, newsBean.getDesc());

        TextView tv_desc = helper.getView(R.id.tv_desc);
        // After layout, this caps the lines at the view height over 1.1 font line heights and
        // ellipsizes the rest, the same fit rule the radio card uses.
        tv_desc.post(new Runnable() {
            @Override
            public void run() {
                int width = tv_desc.getWidth();
                int height = tv_desc.getHeight();
                StaticLayout staticLayout = new StaticLayout(newsBean.getDesc(), tv_desc.getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1.2f, 0f, false);
                Paint.FontMetrics fm = tv_desc.getPaint().getFontMetrics();
                float spaceHeight = (fm.bottom - fm.top) * 1.1f;
                tv_desc.setEllipsize(TextUtils.TruncateAt.END);
                tv_desc.setMaxLines((int) (height / spaceHeight));
            }
        });

        // The player is added to the activity lifecycle on every bind; the lifecycle registry
        // ignores an observer that is already registered.
        RecycleSDPlayer sdPlayer = helper.getView(R.id.sd_player);
        ((LifecycleOwner) activity).getLifecycle().addObserver(sdPlayer);


        RadioViewModel radioViewModel = BaseVMProvider.getAppVM(RadioViewModel.class);
        // Index 0 holds the radio observer and index 1 the card observer, both written at the end
        // of the observer setup. Removing them stops closures that still refer to a previous item.
        Object[] oldObservers = (Object[]) sdPlayer.getTag(R.id.sd_player);
        if (oldObservers != null) {
            radioViewModel.radioLiveData.removeObserver((Observer<Object>) oldObservers[0]);
        }
        // Any radio START pauses this card's player, whichever item it shows.
        Observer<Object> radioObserver = state -> {
            if (RadioState.START.getState().equals(state)) {
                sdPlayer.onPause();
            }
        };
        radioViewModel.radioLiveData.observe((LifecycleOwner) activity, radioObserver);


        FlashCardVM flashCardVM = BaseVMProvider.getAppVM(FlashCardVM.class);
        if (oldObservers != null) {
            flashCardVM.cardContentLiveData.removeObserver((Observer<Object>) oldObservers[1]);
        }
        // The comparison is by reference, so only the very instance posted plays, and an equal
        // copy resets. With media, the first entry's URL plays under the card title. Without
        // media, or for another card, the player resets.
        Observer<Object> cardObserver = flashCardContentEntity -> {
            if (flashCardContentEntity == newsBean) {
                if (ObjectUtils.isNotEmpty(newsBean.getMedia())) {
                    FlashCardContentEntity.MediaBean mediaBean = newsBean.getMedia().get(0);
                    SuperPlayerModel mPlayerModel = new SuperPlayerModel();
                    mPlayerModel.url = mediaBean.getUrl();
                    mPlayerModel.title = newsBean.getTitle();
                    sdPlayer.playWithModel(mPlayerModel);
                } else {
                    sdPlayer.resetPlayer();
                }
            } else {
                sdPlayer.resetPlayer();
            }
        };
        flashCardVM.cardContentLiveData.observe((LifecycleOwner) activity, cardObserver);
        sdPlayer.setTag(R.id.sd_player, new Object[]{radioObserver, cardObserver});


        // Only PLAYING is acted on; other player states post nothing.
        sdPlayer.setOnCustomPlayStateCallBack(state -> {
            if (state == SuperPlayerDef.PlayerState.PLAYING) {
                if (EasyFloat.isShow("radio")) {
                    radioViewModel.radioLiveData.postValue(RadioState.PAUSE.getState());
                } else {
                    radioViewModel.radioLiveData.postValue(RadioState.CLOSE.getState());
                }
            }
        });
    }

    /**
     * A partial bind: the first payload supplies the new like count, icon and color. Empty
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
     * Adds only a log line after the base handling.
     */
    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        Log.i("wwwwwwww", "VideoItemProvider,onViewDetachedFromWindow: ==========");
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public int getItemViewType() {
        return 5;
    }
}
