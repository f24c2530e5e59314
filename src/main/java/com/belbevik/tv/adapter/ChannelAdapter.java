package com.belbevik.tv.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.tv.R;
import com.belbevik.tv.entity.ChannelEntity;

/**
 * Channel column of the TV/radio list page; the chosen channel is shown in blue.
 */
public class ChannelAdapter extends BaseQuickAdapter<ChannelEntity, BaseViewHolder> {

    public ChannelAdapter() {
        super(R.layout.item_channel);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChannelEntity item) {
        holder.setText(R.id.txt_title, item.getName());
        holder.setTextColorRes(R.id.txt_title, item.isSelected() ? R.color.radio_blue : R.color.black_555);
    }
}
