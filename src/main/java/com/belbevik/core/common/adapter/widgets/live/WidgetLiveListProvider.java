/*
 * Binds the type-16 live row the same way as the bottom-title provider. The first item of the
 * module's list is loaded into an SDTVPlayer with its title and poster. The shared
 * WidgetLiveListModel is then asked for the widget's daily live item, and the row is redrawn when
 * a different one arrives. getLayoutId must run before binding because it creates the scale
 * animation and the model that initWidget uses. initData always loads the provider-wide
 * widgetLiveListBean field, so each caller assigns it first. No extend background is applied here.
 */
package com.belbevik.core.common.adapter.widgets.live;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.tv.SDTVPlayer;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.NoDoubleClickUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Renders the type-16 live widget row. It differs from the bottom-title variant in that it ties
 * the volume button's visibility to the play state.
 */
public class WidgetLiveListProvider extends BaseWidgetProvider<WidgetLiveListBeanParent> {
    private WidgetLiveListModel widgetLiveListModel;
    /**
     * Shared by every row; only meaningful between its assignment and the initData call that
     * follows.
     */
    WidgetLiveBean widgetLiveListBean;
    /**
     * Keeps one observer per holder so that rebinding a recycled holder can detach the observer
     * from its previous module.
     */
    private final Map<BaseViewHolder, Observer<WidgetLiveBean>> rowObservers = new HashMap<>();

    @Override
    public int getLayoutId() {
        // A 10% enlargement about the centre, lasting 150 ms, played on volume taps.
        sa = new ScaleAnimation(1, 1.1f, 1, 1.1f
                , Animation.RELATIVE_TO_SELF, 0.5f
                , Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setDuration(150);
        // initWidget uses this without a null check.
        widgetLiveListModel = BaseVMProvider.getAppVM(WidgetLiveListModel.class);

        return R.layout.core_layout_widget_live_list;
    }

    @Override
    public int getItemViewType() {
        return 16;
    }

    ScaleAnimation sa;

    private void initData(BaseViewHolder holder,WidgetLiveListBeanParent moduleBean,SDTVPlayer player) {
        holder.setText(R.id.txt_title, TextUtils.isEmpty(widgetLiveListBean.getShort_title()) ? widgetLiveListBean.getTitle() : widgetLiveListBean.getShort_title());
        // Captured so the click listener keeps this bean even after the shared field moves on to
        // another row.
        final WidgetLiveBean rowBean = widgetLiveListBean;
        player.setOnPlayerClickListener(new SuperPlayerView.OnPlayerClickListener() {
            @Override
            public void click() {
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Uses the bean bound to this row and ignores double taps.
                AtyIntent.jumpTo(rowBean);
            }
        });
        // Every load starts muted, which matches the icon that initWidget sets.
        player.setMute(true);

        SuperPlayerModel superPlayerModel = new SuperPlayerModel();
        superPlayerModel.url = widgetLiveListBean.getVideo();
        // Playback is started explicitly below, and only when the module asks for autoplay.
        superPlayerModel.isAutoPlay = false;
        player.setTvLiveUrl(widgetLiveListBean.getVideo());
        player.initPlayModel(superPlayerModel);

        if (moduleBean.isAutoplay()) {
            player.setTag(R.id.tag_auto, true);
            player.startPlay();
        } else {
            // In manual mode the spinner and volume button are hidden and the play button is shown
            // until tapped.
            player.setTag(R.id.tag_auto, false);
            holder.getView(R.id.sd_player_progress).setVisibility(View.GONE);
            holder.getView(R.id.sd_player_play).setVisibility(View.VISIBLE);
            holder.getView(R.id.video_volume).setVisibility(View.GONE);
        }
        //播放器的图片
        ImageView sd_player_bg = (ImageView) holder.getView(R.id.sd_player_bg);
        Glide.with(getContext()).load(widgetLiveListBean.getPoster()).transform(new GlideRoundTransform(3)).into(sd_player_bg);

    }

    @Override
    protected void initWidget(BaseViewHolder holder, WidgetLiveListBeanParent moduleBean) {
        Log.e("qwh", "WidgetLiveListProvider===" + GsonUtils.toJson(moduleBean));
        SDTVPlayer player = holder.getView(R.id.sd_player);
        player.mWindowPlayer.isHomeLive = true;
        ImageView video_volume = holder.getView(R.id.video_volume);

        List<WidgetLiveBean> items = moduleBean.getItems(WidgetLiveBean.class);
        // The one-element array lets the listeners below read and swap the row's current bean.
        final WidgetLiveBean[] rowBean = {null};
        // With no items, the title and player stay as they were until the model replies.
        if (items != null && items.size() > 0) {
            widgetLiveListBean = items.get(0);
            rowBean[0] = widgetLiveListBean;
            initData(holder, moduleBean, player);
        }
        // Without this removal a recycled holder would carry two observers and also be redrawn for
        // its old widget.
        Observer<WidgetLiveBean> oldObserver = rowObservers.remove(holder);
        if (oldObserver != null) {
            widgetLiveListModel.loadMutableLiveData.removeObserver(oldObserver);
        }
        Observer<WidgetLiveBean> rowObserver = new Observer<WidgetLiveBean>() {

            @Override
            public void onChanged(WidgetLiveBean widgetLiveListBean) {
                if(widgetLiveListBean!=null){
                    // Every row shares this LiveData, so replies for other widgets are dropped.
                    // The reply's widget id is compared with this row's module widget id.
                    if(!String.valueOf(widgetLiveListBean.getWidgetid()).equals(String.valueOf(moduleBean.getWidgetid()))){
                        return;
                    }
                    // An equal bean is already on screen, and reloading it would reset the player.
                    if(widgetLiveListBean.equals(rowBean[0])){
                        return;
                    }
                    rowBean[0] = widgetLiveListBean;
                    // Set before initData, which reads this field.
                    WidgetLiveListProvider.this.widgetLiveListBean = widgetLiveListBean;
                    initData(holder, moduleBean, player);
                }
            }
        };
        rowObservers.put(holder, rowObserver);
        widgetLiveListModel.loadMutableLiveData.observe((LifecycleOwner) context, rowObserver);
        // The observer is registered first so that the posted reply is not missed.
        widgetLiveListModel.requestDaylive(moduleBean.getWidgetid());

        //默认设置播放器为静音状态
        video_volume.setBackgroundResource(R.drawable.live_video_mute);
        video_volume.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                v.startAnimation(sa);
                // Toggles the icon and the mute state together. From the muted default, one tap
                // unmutes and a second tap mutes again.
                if (player.getMute()) {
                    video_volume.setBackgroundResource(R.drawable.live_video_mute_un);
                    player.setMute(false);
                } else {
                    video_volume.setBackgroundResource(R.drawable.live_video_mute);
                    player.setMute(true);
                }
            }
        });

        holder.getView(R.id.sd_player_play).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Uses the latest bean, including one replaced by the model; with no bean the tap
                // is ignored.
                WidgetLiveBean bean = rowBean[0];
                if (bean != null) {
                    //开启播放
                    holder.getView(R.id.sd_player_play).setVisibility(View.GONE);
                    holder.getView(R.id.sd_player_progress).setVisibility(View.VISIBLE);
                    // Each manual start resets to muted so that the icon and the player agree.
                    video_volume.setBackgroundResource(R.drawable.live_video_mute);
                    player.setMute(true);

                    SuperPlayerModel superPlayerModel = new SuperPlayerModel();
                    superPlayerModel.url = bean.getVideo();
                    player.setTvLiveUrl(bean.getVideo());
                    player.playWithModel(superPlayerModel);
                }
            }
        });
        //播放回调
        player.setOnCustomPlayStateCallBack(new SuperPlayerView.OnCustomPlayStateCallBack() {
            @Override
            public void onCallBack(SuperPlayerDef.PlayerState state) {
                Log.i("-----------", "onCallBack: " + state);
                // PLAYING shows only the video and the volume button. END restores the poster and
                // play button and hides the volume button. LOADING only hides the play button.
                if (state == SuperPlayerDef.PlayerState.PLAYING) {
                    holder.getView(R.id.sd_player_bg).setVisibility(View.GONE);
                    holder.getView(R.id.sd_player_progress).setVisibility(View.GONE);
                    holder.getView(R.id.sd_player_play).setVisibility(View.GONE);
                    holder.getView(R.id.video_volume).setVisibility(View.VISIBLE);
                } else if (state == SuperPlayerDef.PlayerState.END) {
                    holder.getView(R.id.sd_player_bg).setVisibility(View.VISIBLE);
                    holder.getView(R.id.sd_player_play).setVisibility(View.VISIBLE);
                    holder.getView(R.id.video_volume).setVisibility(View.GONE);
                } else if (state == SuperPlayerDef.PlayerState.LOADING) {
                    holder.getView(R.id.sd_player_play).setVisibility(View.GONE);
                }
                if (rowBean[0] != null && rowBean[0].getVideo() != null && (rowBean[0].getVideo().toLowerCase().endsWith(".mp4"))) {
                }
            }
        });
    }

}
