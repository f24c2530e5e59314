/*
 * Fills a section widget with a horizontally scrollable list of live cards. The base class
 * supplies the RecyclerView and its header text views; this provider attaches an inner adapter
 * sized from the screen width, passes it the section's child items, and adds a "look more" footer
 * when the section says so. Tapping a card opens it by its open type and id. Each card shows a
 * status label, a title, an optional view count and a cover with rounded corners.
 */
package com.belbevik.core.common.adapter.widgets.livedetail;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.TextLookMore;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NumberUtil;

import java.util.List;

public class WidgetLiveVerticalDetailProvider extends BaseWidgetProvider<LiveListDetailBean> {
    /**
     * Left empty because every part of this widget is drawn through initWidgetRecycleView.
     */
    @Override
    protected void initWidget(BaseViewHolder helper, LiveListDetailBean item) {
    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recycle, TextView more, TextView text, LiveListDetailBean item) {
        // Lets the base class set up the list and its header texts before the adapter is attached.
        super.initWidgetRecycleView(recycle, more, text, item);
        LiveVerticalListAdapter video = new LiveVerticalListAdapter(R.layout.live_adapter_list_detail_vertical_item);
        video.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Reads the tapped entry back from the adapter; an entry with a null or empty id
                // ignores the tap.
                LiveListDetailBean videoListDetailBean = (LiveListDetailBean) adapter.getItem(position);
                if (!TextUtils.isEmpty(videoListDetailBean.getId())) {
                    AtyIntent.to(videoListDetailBean.getOpentype(), videoListDetailBean.getId());
                }
            }
        });
        recycle.setAdapter(video);
        // Child items are read from the section as LiveListDetailBean objects and become the whole
        // adapter list.
        List itemList = item.getItems(LiveListDetailBean.class);
        video.setList(itemList);
        //加载更多
        if (!item.isShow()) {
            TextLookMore textLookMore = new TextLookMore(getContext(), item.getOpentype(), item.getParam());
            video.addFooterView(textLookMore, itemList.size(), 0);
        }
    }

    @Override
    public int getItemViewType() {
        return 6;
    }

    /**
     * Card adapter for the horizontal list; each card's size comes from the screen width rather
     * than from its layout file.
     */
    private class LiveVerticalListAdapter extends BaseQuickAdapter<LiveListDetailBean, BaseViewHolder> {


        public LiveVerticalListAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * Captured once, when the adapter is created, so every card it binds uses the same width.
         */
        private final int mScreenWidth = ScreenUtils.getScreenWidth();

        @Override
        protected void convert(@NonNull BaseViewHolder helper, LiveListDetailBean item) {
            ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
            //按屏幕宽度设置宽高
            layoutParams.width = mScreenWidth * 3 / 10;
            // Width is 3/10 of the screen and height is 3/5 of the screen plus 12dp; on a 1080px
            // screen that gives 324px by 648px plus 12dp.
            layoutParams.height = (mScreenWidth * 3 / 5) + SizeUtils.dp2px(12);
            helper.itemView.setLayoutParams(layoutParams);

            TextView tvStatus = helper.getView(R.id.live_list_adapter_status);

            //直播状态控制,1：预告 2：直播中 3：结束 4：回播
            initLiveStatus(tvStatus, item.getLivestate());

            //标题
            helper.setText(R.id.live_list_vertical_item_title, TextUtils.isEmpty(item.getShort_title()) ? item.getTitle() : item.getShort_title());

            //浏览量
            if (item.getShow_pv() == 0) {
                // A show_pv of 0 hides the count; the text below is still set either way.
                helper.setGone(R.id.live_list_vertical_item_play_count, true);
            } else {
                helper.setGone(R.id.live_list_vertical_item_play_count, false);
            }

            // Centre-crops the cover and then rounds its corners by 5px.
            helper.setText(R.id.live_list_vertical_item_play_count, NumberUtil.formatNum(item.getPv()));
            //封面
            Glide.with(getContext())
                    .load(item.getPoster())
                    .transform(new CenterCrop(), new RoundedCorners(5))
                    .into((ImageView) helper.getView(R.id.live_list_vertical_item_img));
        }
    }

    //直播状态控制,1：预告 2：直播中 3：结束 4：回播
    private void initLiveStatus(TextView status, int type) {
        // Same mapping as the horizontal card, with colors read through Resources.getColor with a
        // null theme; other states leave the label as it was.
        GradientDrawable drawable = (GradientDrawable) status.getBackground();
        //1、未开始；2、直播中；3、已结束；4、回播;
        switch (type) {
            case 1:
                status.setText("预告");
                drawable.setColor(getContext().getResources().getColor(R.color.live_not_start_des, null));
                break;
            case 2:
                status.setText("直播中");
                drawable.setColor(getContext().getResources().getColor(R.color.live_ing_des, null));
                break;
            case 3:
                status.setText("结束");
                drawable.setColor(getContext().getResources().getColor(R.color.live_end_des, null));
                break;
            case 4:
                status.setText("回放");
                drawable.setColor(getContext().getResources().getColor(R.color.live_review_des, null));
                break;
            default:
                break;
        }
    }
}
