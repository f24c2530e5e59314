/*
 * Binds each programme column of a channel to a grid cell that shows its column name and a cover
 * image, which Glide loads from the thumbnail address.
 */
package com.belbevik.tv.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.tv.R;
import com.belbevik.tv.entity.VideoEntity;

/**
 * Programme grid of the TV/radio list page: cover and column name.
 */
public class TvShowAdapter extends BaseQuickAdapter<VideoEntity, BaseViewHolder> {

    public TvShowAdapter() {
        super(R.layout.item_tv_show);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoEntity item) {
        holder.setText(R.id.txt_title, item.getCatename());
        // If the thumbnail cannot be loaded, the cell shows the placeholder drawable instead.
        Glide.with(getContext()).load(item.getThumb()).error(R.drawable.img_loading_186x135).into((ImageView) holder.getView(R.id.iv_cover));
    }
}
