/*
 * Binds one live-video row. The first item of the module's list is loaded into an SDTVPlayer with
 * its title and poster. The row then asks the shared WidgetLiveListModel for that widget's daily
 * live item and redraws when a different one arrives. getLayoutId prepares the scale animation and
 * the model that initWidget uses, so it has to run before any row is bound. initData always loads
 * the provider-wide widgetLiveListBean field, which is assigned just before each initData call.
 * The row at layout position 0 also gets a background from the module's extend settings.
 */
package com.belbevik.core.common.adapter.widgets.live;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.bean.Extend;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.tv.SDTVPlayer;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.ColorUtil;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.core.view.GradientView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WidgetLiveListBottomTitleProvider extends BaseWidgetProvider<WidgetLiveListBeanParent> {
    /**
     * Resolved in getLayoutId; one instance serves every row this provider binds.
     */
    private WidgetLiveListModel widgetLiveListModel;
    /**
     * Holds the bean that initData reads. It is shared by all rows, so it is only meaningful
     * between its assignment and the initData call that follows.
     */
    WidgetLiveBean widgetLiveListBean;
    /**
     * Keeps one observer per view holder so that a recycled holder can detach the observer left by
     * its previous binding.
     */
    private final Map<BaseViewHolder, Observer<WidgetLiveBean>> rowObservers = new HashMap<>();

    @Override
    public int getLayoutId() {
        // Grows the volume button by 10% about its own centre for 150 ms on each tap.
        sa = new ScaleAnimation(1, 1.1f, 1, 1.1f
                , Animation.RELATIVE_TO_SELF, 0.5f
                , Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setDuration(150);
        // Filled here rather than in a constructor; initWidget dereferences it without a null
        // check.
        widgetLiveListModel = BaseVMProvider.getAppVM(WidgetLiveListModel.class);

        return R.layout.core_layout_widget_live_list2;
    }

    @Override
    public int getItemViewType() {
        // View type key that selects this provider for its rows; the other live provider uses 16.
        return 64;
    }

    ScaleAnimation sa;

    /**
     * Reads the widgetLiveListBean field, not a parameter, so callers must set that field first.
     * Each call replaces the player's click listener and play model, and leaves the player muted.
     */
    private void initData(BaseViewHolder holder,WidgetLiveListBeanParent moduleBean,SDTVPlayer player) {
        // A null or empty short title falls back to the full title.
        holder.setText(R.id.txt_title2, TextUtils.isEmpty(widgetLiveListBean.getShort_title()) ? widgetLiveListBean.getTitle() : widgetLiveListBean.getShort_title());
        // The bean is captured here, and a later replacement from the model sets a new listener.
        // Repeat taps inside the NoDoubleClickUtils window are ignored.
        final WidgetLiveBean bean = widgetLiveListBean;
        player.setOnPlayerClickListener(new SuperPlayerView.OnPlayerClickListener() {
            @Override
            public void click() {
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                AtyIntent.jumpTo(bean);
            }
        });
        player.setMute(true);

        SuperPlayerModel superPlayerModel = new SuperPlayerModel();
        superPlayerModel.url = widgetLiveListBean.getVideo();
        // The model never starts playback by itself; the autoplay branch below starts it
        // explicitly.
        superPlayerModel.isAutoPlay = false;
        player.setTvLiveUrl(widgetLiveListBean.getVideo());
        player.initPlayModel(superPlayerModel);

        if (moduleBean.isAutoplay()) {
            // Records on the player view whether this row autoplays.
            player.setTag(R.id.tag_auto, true);
            player.startPlay();
        } else {
            // Without autoplay the row waits for a tap, with the spinner and volume button hidden
            // and the play button shown.
            player.setTag(R.id.tag_auto, false);
            holder.getView(R.id.sd_player_progress2).setVisibility(View.GONE);
            holder.getView(R.id.sd_player_play2).setVisibility(View.VISIBLE);
            holder.getView(R.id.video_volume2).setVisibility(View.GONE);
        }
        //播放器的图片
        ImageView sd_player_bg = (ImageView) holder.getView(R.id.sd_player_bg2);
        // The poster covers the player until the PLAYING state hides it.
        Glide.with(getContext()).load(widgetLiveListBean.getPoster()).transform(new GlideRoundTransform(3)).into(sd_player_bg);

    }

    @Override
    protected void initWidget(BaseViewHolder holder, WidgetLiveListBeanParent moduleBean) {
        Log.e("qwh", "WidgetLiveListProvider===" + GsonUtils.toJson(moduleBean));
        SDTVPlayer player = holder.getView(R.id.sd_player);
        player.mWindowPlayer.isHomeLive = true;
        ImageView video_volume = holder.getView(R.id.video_volume2);

        // A null or empty list leaves the title and player unset until the model replies.
        List<WidgetLiveBean> items = moduleBean.getItems(WidgetLiveBean.class);
        // The one-element array lets the anonymous listeners below read and replace the row's
        // current bean.
        final WidgetLiveBean[] rowBean = {null};
        if (items != null && items.size() > 0) {
            widgetLiveListBean = items.get(0);
            rowBean[0] = widgetLiveListBean;
            initData(holder, moduleBean, player);
        }
        // context must be a LifecycleOwner, or this cast throws. The observer is registered before
        // the request so the posted reply is received; UnPeekLiveData does not replay earlier
        // values to new observers. Every row shares the model, so replies for other widgets are
        // dropped.
        Observer<WidgetLiveBean> previous = rowObservers.remove(holder);
        if (previous != null) {
            widgetLiveListModel.loadMutableLiveData.removeObserver(previous);
        }
        Observer<WidgetLiveBean> observer = new Observer<WidgetLiveBean>() {

            @Override
            public void onChanged(WidgetLiveBean widgetLiveListBean) {
                if(widgetLiveListBean!=null){
                    // A reply equal to the bean already shown is skipped, because initData would
                    // reload the player and restart it.
                    if(widgetLiveListBean.getWidgetid() != moduleBean.getWidgetid() || widgetLiveListBean.equals(rowBean[0])){
                        return;
                    }
                    rowBean[0] = widgetLiveListBean;
                    // initData reads the shared field, so it is updated together with the row's
                    // own copy.
                    WidgetLiveListBottomTitleProvider.this.widgetLiveListBean = widgetLiveListBean;
                    initData(holder, moduleBean, player);
                }
            }
        };
        rowObservers.put(holder, observer);
        widgetLiveListModel.loadMutableLiveData.observe((LifecycleOwner) context, observer);
        widgetLiveListModel.requestDaylive(moduleBean.getWidgetid());

        //默认设置播放器为静音状态
        video_volume.setBackgroundResource(R.drawable.live_video_mute);
        video_volume.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                v.startAnimation(sa);
                // Example: the first tap finds the player muted, shows the unmuted icon and
                // unmutes; the next tap reverses both.
                if (player.getMute()) {
                    video_volume.setBackgroundResource(R.drawable.live_video_mute_un);
                    player.setMute(false);
                } else {
                    video_volume.setBackgroundResource(R.drawable.live_video_mute);
                    player.setMute(true);
                }
            }
        });

        holder.getView(R.id.sd_player_play2).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Plays whichever bean the row holds now, which may be one sent by the model; with
                // no bean the tap does nothing.
                WidgetLiveBean bean = rowBean[0];
                if (bean != null) {
                    //开启播放
                    holder.getView(R.id.sd_player_play2).setVisibility(View.GONE);
                    holder.getView(R.id.sd_player_progress2).setVisibility(View.VISIBLE);
                    // Each manual start begins muted, and the icon is reset to match.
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
                // PLAYING hides the poster, spinner and play button. END brings back the poster
                // and play button. LOADING only hides the play button, and other states leave the
                // views as they are.
                if (state == SuperPlayerDef.PlayerState.PLAYING) {
                    holder.getView(R.id.sd_player_bg2).setVisibility(View.GONE);
                    holder.getView(R.id.sd_player_progress2).setVisibility(View.GONE);
                    holder.getView(R.id.sd_player_play2).setVisibility(View.GONE);
                } else if (state == SuperPlayerDef.PlayerState.END) {
                    holder.getView(R.id.sd_player_bg2).setVisibility(View.VISIBLE);
                    holder.getView(R.id.sd_player_play2).setVisibility(View.VISIBLE);
                } else if (state == SuperPlayerDef.PlayerState.LOADING) {
                    holder.getView(R.id.sd_player_play2).setVisibility(View.GONE);
                }
                if (rowBean[0] != null && rowBean[0].getVideo() != null && (rowBean[0].getVideo().toLowerCase().endsWith(".mp4"))) {
                }
            }
        });

        int layoutPosition = holder.getLayoutPosition();
        Log.e("qwh", "layoutPosition:" + layoutPosition);
        // Only the row at layout position 0 with extend settings gets this background; the
        // position is read at bind time.
        if (layoutPosition == 0 && moduleBean.getExtend() != null) {
            GradientView layout_gradient = holder.getView(R.id.layout_gradient);
            Extend extend = moduleBean.getExtend();
            String isgradient = extend.getType();
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) layout_gradient.getLayoutParams();
            layout_gradient.setLayoutParams(layoutParams);
            layout_gradient.setVisibility(View.VISIBLE);

            // The extend type picks the style. Image loads the URL into the view, color fills it
            // with one colour, and gradient passes the start and end colours with the stops
            // location and 1. Any other type leaves the view visible with nothing set here.
            if ("image".equals(isgradient)) {
                Glide.with(getContext()).load(extend.getUrl()).into(layout_gradient);
            } else if ("color".equals(isgradient)) {
                layout_gradient.setBackgroundColor(ColorUtil.getColorArgb(extend.getColor()));
            } else if ("gradient".equals(isgradient)) {
                layout_gradient.setColor(ColorUtil.getColorArgb(extend.getColor()), ColorUtil.getColorArgb(extend.getEndColor()), new float[]{extend.getLocation(), 1});

            }
        }
    }

}
