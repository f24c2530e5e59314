/*
 * Binds the radio widget: the slide base sets up the horizontal list, then an adapter fills it
 * with the widget's items parsed as WidgetLiveBean. Each cell loads the station poster through
 * GlideCircleTransform and shows the short title, or else the full title. A tap passes the cell's
 * item to AtyIntent.jumpTo. The widget's own holder has nothing to bind, so initWidget is empty.
 */
package com.belbevik.core.common.adapter.widgets.radio;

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
import com.belbevik.core.util.GlideCircleTransform;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * 广播 (radio): radio stations in a horizontal row, each a round logo over its name. With
 * auto_scroll "1" the row scrolls by itself (see BaseWidgetSlideProvider).
 */
public class WidgetRadioProvider extends BaseWidgetSlideProvider<CommonNewsBean> {

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_RADIO;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_radio;
    }

    @Override
    protected void initWidget(BaseViewHolder viewHolder, CommonNewsBean item) {
    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recycleView, TextView textTitle, TextView textMore, CommonNewsBean item) {
        super.initWidgetRecycleView(recycleView, textTitle, textMore, item);
        // A new adapter on each bind, filled after the base setup, so a reused view shows only
        // this row's stations.
        RadioAdapter adapter = new RadioAdapter(R.layout.core_layout_widget_radio_item);
        recycleView.setAdapter(adapter);
        adapter.setNewInstance(item.getItems(WidgetLiveBean.class));
    }

    private class RadioAdapter extends BaseWidgetChildAdapter<WidgetLiveBean, BaseViewHolder> {

        RadioAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, WidgetLiveBean item) {
            // The same placeholder is used while loading and on failure, so a station without a
            // working poster still shows an image.
            Glide.with(getContext())
                    .load(item.getPoster())
                    .placeholder(R.drawable.feed_widgets_avatar_placeholder)
                    .error(R.drawable.feed_widgets_avatar_placeholder)
                    .transform(new GlideCircleTransform())
                    .into((ImageView) holder.getView(R.id.radio_item_iv));
            // An empty short title falls back to the full title: short_title "" with title
            // "Station One" shows "Station One".
            holder.setText(R.id.radio_item_title, TextUtils.isEmpty(item.getShort_title()) ? item.getTitle() : item.getShort_title());
            // Only the first cell gets the left space. The other branch resets it, because a
            // recycled view may have been at position 0 before.
            if (holder.getBindingAdapterPosition() == 0) {
                setLeftSpace(holder.itemView);
            } else {
                setNoneSpace(holder.itemView);
            }
            // Rebuilt on each bind so the tap opens the station shown now.
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(item);
                }
            });
        }
    }
}
