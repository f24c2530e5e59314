/*
 * Binds a grid of WidgetAdMoreBean entries whose item layout, view ids and placeholder are all
 * passed in, so one adapter can serve different grid layouts. Each bind loads the image with
 * Glide, picks the caption and sets the tap.
 */
package com.belbevik.core.common.adapter.widgets.ad;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * A grid of WidgetAdMoreBean entries, each an image over its short title (else its title); a tap
 * opens the entry.
 */
public class WidgetAdMoreGridAdapter extends BaseWidgetChildAdapter<WidgetAdMoreBean, BaseViewHolder> {
    /**
     * Ids inside layoutResId: the layout must hold an ImageView at imageId, because convert casts
     * to it, and a text view at titleId.
     */
    private final int imageId;
    private final int titleId;
    /**
     * Drawable shown while the image loads and again if the load fails.
     */
    private final int placeholder;

    public WidgetAdMoreGridAdapter(int layoutResId, int imageId, int titleId, int placeholder) {
        super(layoutResId);
        this.imageId = imageId;
        this.titleId = titleId;
        this.placeholder = placeholder;
    }

    @Override
    protected void convert(BaseViewHolder holder, WidgetAdMoreBean item) {
        Glide.with(getContext())
                .load(item.getImage())
                .placeholder(placeholder)
                .error(placeholder)
                .into((ImageView) holder.getView(imageId));
        // A short title that is not empty wins: short "Sale" with title "Summer sale" shows
        // "Sale"; a null or "" short title shows the title.
        holder.setText(titleId, TextUtils.isEmpty(item.getShort_title()) ? item.getTitle() : item.getShort_title());
        // Set on every bind so a recycled holder opens its current entry, not the entry it showed
        // before.
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.jumpTo(item);
            }
        });
    }
}
