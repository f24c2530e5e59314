/*
 * Shows one thumbnail for a list row and hides the view when the row has no image. If consult is
 * not null, its thumb wins even when that thumb is empty; a news item's thumb is used only when
 * consult is null.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drabetro.cloud.consult.entity.ConsultNewsItem;
import com.drabetro.cloud.entities.NewItem;

/**
 * The picture of a list row: the consult's, else the news item's; hidden when the row has none.
 */
public class FiveNewsItemCenterView extends ImageView {

    public FiveNewsItemCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(NewItem news, ConsultNewsItem consult, BaseViewHolder helper) {
        String thumb = consult != null ? consult.getThumb() : news != null ? news.getThumb() : null;
        // A null or empty thumb sets the view to GONE and skips Glide. Any other thumb makes the
        // view visible and loads it.
        setVisibility(TextUtils.isEmpty(thumb) ? GONE : VISIBLE);
        if (!TextUtils.isEmpty(thumb)) {
            Glide.with(getContext()).load(thumb).into(this);
        }
    }
}
