/*
 * Draws TV channels as a horizontal strip on the slide-provider base. initWidgetRecycleView calls
 * the base first, then fills a new TvAdapter with the row's items read as WidgetLiveBean. Unlike
 * the grid widgets, it sets no scroll flag or layout manager itself. Each card loads the poster,
 * shows the live badge only in the on-air state, prefers the short title, and gives a left gap
 * only to the first card; a guarded tap opens the channel.
 */
package com.belbevik.core.common.adapter.widgets.tv;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetSlideProvider;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.live.WidgetLiveBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * 电视台 (tv): TV channels in a horizontal row, each a cover with a live badge while it broadcasts,
 * over the channel name. With auto_scroll "1" the row scrolls by itself.
 */
public class WidgetTvProvider extends BaseWidgetSlideProvider<CommonNewsBean> {

    /**
     * livestate of a channel that is on air (1 preview, 2 live, 3 ended, 4 replay).
     */
    private static final int LIVE_STATE_ON_AIR = 2;

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_TV;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_tv;
    }

    /**
     * Empty; channels are bound only through the strip.
     */
    @Override
    protected void initWidget(BaseViewHolder viewHolder, CommonNewsBean item) {
    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recycleView, TextView textTitle, TextView textMore, CommonNewsBean item) {
        super.initWidgetRecycleView(recycleView, textTitle, textMore, item);
        TvAdapter adapter = new TvAdapter(R.layout.core_layout_widget_tv_item);
        recycleView.setAdapter(adapter);
        adapter.setNewInstance(item.getItems(WidgetLiveBean.class));
    }

    private class TvAdapter extends BaseWidgetChildAdapter<WidgetLiveBean, BaseViewHolder> {

        TvAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, WidgetLiveBean item) {
            Glide.with(getContext())
                    .load(item.getPoster())
                    .placeholder(R.drawable.feed_widgets_img_placeholder)
                    .error(R.drawable.feed_widgets_img_placeholder)
                    .into((ImageView) holder.getView(R.id.tv_item_iv));
            // The badge is gone for every livestate except 2; for example, a replay with state 4
            // shows no badge.
            holder.setGone(R.id.tv_item_live, item.getLivestate() != LIVE_STATE_ON_AIR);
            // The short title is used when it is not null or empty; otherwise the full title is
            // shown.
            holder.setText(R.id.tv_item_title, TextUtils.isEmpty(item.getShort_title()) ? item.getTitle() : item.getShort_title());
            // Only position 0 gets the left space. Both branches are needed because holders are
            // recycled, so a card that was first and is reused further along must lose its left
            // gap.
            if (holder.getBindingAdapterPosition() == 0) {
                setLeftSpace(holder.itemView);
            } else {
                setNoneSpace(holder.itemView);
            }
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(item);
                }
            });
        }
    }
}
