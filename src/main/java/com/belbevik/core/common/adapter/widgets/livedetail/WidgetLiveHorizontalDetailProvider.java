/*
 * Binds one live-list entry to a full-width card: a title, a status label with a colored
 * background, an optional VR or 4K badge, a view count, and a cover image whose aspect ratio
 * follows a poster-size setting stored in MMKV. An entry with is_group equal to 1 is drawn as a
 * topic that shows its collection count instead of a live status. Each bind rereads the setting,
 * sets the texts and visibility, resizes the cover through a ConstraintSet, loads the poster with
 * Glide, and attaches a click handler that opens the item.
 */
package com.belbevik.core.common.adapter.widgets.livedetail;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NumberUtil;
import com.belbevik.core.util.SDTypeFaces;
import com.tencent.mmkv.MMKV;

public class WidgetLiveHorizontalDetailProvider extends BaseWidgetProvider<LiveListDetailBean> {

    /**
     * Suffix appended to the collection count of a group entry, so a count of 12 reads "12场直播".
     */
    private String tiShi = "场直播";
    /**
     * True selects the shorter 750:308 cover and false selects the 750:422 one; if MMKV is
     * unavailable the value from the previous bind is kept.
     */
    private boolean isDefaultSize = true;
    private MMKV mmkv = MMKV.defaultMMKV();

    @Override
    public int getLayoutId() {
        return R.layout.live_adapter_list_detail_common;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, LiveListDetailBean item) {
        //默认小图,0:大图  1:小图
        if (null != mmkv) {
            // Read again on every bind so a changed setting applies to the next bound row; a
            // missing key counts as 1, the small cover.
            isDefaultSize = mmkv.decodeInt("live_posterSize", 1) == 1;
        }

        // The short title wins unless it is null or empty, in which case the full title is shown.
        helper.setText(R.id.live_list_adapter_play_title, TextUtils.isEmpty(item.getShort_title()) ? item.getTitle() : item.getShort_title());
        SDTypeFaces.setTitleTypeface((TextView) helper.getView(R.id.live_list_adapter_play_title));

        TextView tvStatus = helper.getView(R.id.live_list_adapter_status);
        ImageView ivType = helper.getView(R.id.live_list_adapter_type);

        // A show_pv of 0 hides the count view; any other value shows it.
        if (item.getShow_pv() == 0) {
            helper.setGone(R.id.live_list_vertical_item_play_count, true);
        } else {
            helper.setGone(R.id.live_list_vertical_item_play_count, false);
        }

        // Group entries take the topic label, no badge and the primary color, and hide the play
        // data block while keeping its space.
        if (item.getIs_group() == 1) {
            tvStatus.setText("专题");
            ivType.setImageBitmap(null);
            helper.setText(R.id.live_list_adapter_play_count, item.getCollection().getCount() + tiShi);
            // The label background must be a GradientDrawable, or this cast throws
            // ClassCastException.
            GradientDrawable drawable = (GradientDrawable) tvStatus.getBackground();
            drawable.setColor(ContextCompat.getColor(getContext(), R.color.primary));
            //隐藏状态
            helper.setVisible(R.id.live_list_adapter_play_data, false);
        } else {
            String type = item.getLivetype();
            // Type "2" shows the VR badge and "4" the 4K badge; any other value clears the image
            // so a recycled row shows no stale badge.
            if ("2".equals(type)) {
                ivType.setImageResource(R.drawable.live_vr_logo);
                ivType.setContentDescription("VR");
            } else if ("4".equals(type)) {
                ivType.setImageResource(R.drawable.live_sq_logo);
                ivType.setContentDescription("4K");
            } else {
                ivType.setImageBitmap(null);
            }
            helper.setText(R.id.live_list_adapter_play_count, NumberUtil.formatNum(item.getPv()));
            //直播状态控制,1：预告 2：直播中 3：结束 4：回播
            initLiveStatus(tvStatus, item.getLivestate());
            //显示状态
            helper.setVisible(R.id.live_list_adapter_play_data, true);
        }

        //根据配置动态调整封面尺寸
        ConstraintLayout ll = helper.getView(R.id.live_list_adapter);//需要改变约束的Layout
        // Copies the card's current constraints so that only the cover ratio changes when the set
        // is applied back.
        ConstraintSet set = new ConstraintSet();
        set.clone(ll);
        if (isDefaultSize) {
            set.setDimensionRatio(R.id.live_list_adapter_img, "750:308");
        } else {
            set.setDimensionRatio(R.id.live_list_adapter_img, "750:422");
        }
        set.applyTo(ll);

        // Center-crops the poster into the image view, whose ratio was fixed just above.
        Glide.with(getContext())
                .load(item.getPoster())
                .centerCrop()
                .into((ImageView) helper.getView(R.id.live_list_adapter_img));

        //点击跳转
        ll.setOnClickListener(view -> AtyIntent.jumpTo(item));
    }

    /**
     * Maps states 1 to 4 to a label and a background color; any other value leaves the previous
     * text and color in place.
     */
    private void initLiveStatus(TextView status, int type) {
        GradientDrawable drawable = (GradientDrawable) status.getBackground();
        //1、未开始；2、直播中；3、已结束；4、回播;
        switch (type) {
            case 1:
                status.setText("预告");
                drawable.setColor(ContextCompat.getColor(getContext(), R.color.live_not_start_des));
                break;
            case 2:
                status.setText("直播中");
                drawable.setColor(ContextCompat.getColor(getContext(), R.color.live_ing_des));
                break;
            case 3:
                status.setText("结束");
                drawable.setColor(ContextCompat.getColor(getContext(), R.color.live_end_des));
                break;
            case 4:
                status.setText("回放");
                drawable.setColor(ContextCompat.getColor(getContext(), R.color.live_review_des));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType() {
        // The view type the multi-item adapter uses to send entries of type 5 to this provider.
        return 5;
    }
}
