/*
 * Binds ChannelEntity items to item_channel_two rows, showing the name and a circular logo. Each
 * row is styled by the item's selected flag.
 */
package com.belbevik.tv.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.util.GlideCircleTransform;
import com.belbevik.core.util.SDTypeFaces;
import com.belbevik.tv.R;
import com.belbevik.tv.entity.ChannelEntity;

public class ChannelAdaperTwo extends BaseQuickAdapter<ChannelEntity, BaseViewHolder> {

    public ChannelAdaperTwo() {
        super(R.layout.item_channel_two);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChannelEntity item) {
        holder.setText(R.id.txt_title, item.getName());
        TextView txtTitle = holder.getView(R.id.txt_title);
        // The logo is cropped to a circle by GlideCircleTransform. When the load fails,
        // channel_icon is shown instead.
        Glide.with(getContext()).load(item.getLogo()).transform(new GlideCircleTransform()).error(R.drawable.channel_icon).into((ImageView) holder.getView(R.id.iv_icon));
        // Both branches set the color, the background and the typeface, so a recycled row never
        // keeps the styling of the item it showed before.
        if (item.isSelected()) {
            holder.setTextColorRes(R.id.txt_title, R.color.radio_blue);
            holder.setBackgroundResource(R.id.ll_layout, R.drawable.tv_channl_select);
            SDTypeFaces.setTitleTypeface(txtTitle);
        } else {
            holder.setTextColorRes(R.id.txt_title, R.color.black_555);
            holder.setBackgroundResource(R.id.ll_layout, R.drawable.tv_channl_normal);
            SDTypeFaces.setContentTypeface(txtTitle);
        }
    }

}
