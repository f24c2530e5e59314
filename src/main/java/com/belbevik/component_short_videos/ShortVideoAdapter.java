/*
 * Binds each ShortVideoBean to a short_video_item cell: its title as text, and its thumbnail
 * address loaded by Glide into the cover, which shows the loading image until the picture arrives.
 */
package com.belbevik.component_short_videos;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Grid cells of a short-video column: cover and title.
 */
public class ShortVideoAdapter extends BaseQuickAdapter<ShortVideoBean, BaseViewHolder> {

    public ShortVideoAdapter() {
        super(R.layout.short_video_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ShortVideoBean item) {
        holder.setText(R.id.short_video_title, item.getTitle());
        ImageView cover = holder.getView(R.id.short_video_cover);
        Glide.with(cover).load(item.getThumbnail()).placeholder(R.drawable.img_loading_186x135).into(cover);
    }
}
