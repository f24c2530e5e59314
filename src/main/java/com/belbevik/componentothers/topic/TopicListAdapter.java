/*
 * Binds one TopicListBean per row: a circle-cropped avatar, nickname, time, text, an optional
 * picture and the topic label. inTheme is fixed when the adapter is built and decides whether that
 * label can appear. Every view's content and visibility is set on each bind, and the click
 * listener is replaced each time, so a reused row never keeps the previous post's state.
 */
package com.belbevik.componentothers.topic;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.componentothers.R;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideCircleTransform;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * Newsclue posts: author, time, text, picture (hidden when there is none) and the topic's name.
 * A tap opens the post.
 */
public class TopicListAdapter extends BaseQuickAdapter<TopicListBean, BaseViewHolder> {

    /**
     * True on a topic's own page, where the topic's name is not repeated on every post.
     */
    private final boolean inTheme;

    public TopicListAdapter(int layoutResId, boolean inTheme) {
        super(layoutResId);
        this.inTheme = inTheme;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TopicListBean item) {
        Glide.with(getContext())
                .load(item.getAvatar())
                .placeholder(R.drawable.placeholder_account)
                .error(R.drawable.placeholder_account)
                .transform(new GlideCircleTransform())
                .into((ImageView) holder.getView(R.id.break_news_avatar));
        holder.setText(R.id.break_news_name, item.getNickname());
        holder.setText(R.id.break_news_time, item.getTime());
        holder.setText(R.id.break_news_content, item.getContent());
        // setGone hides the text when it is empty and shows it otherwise, which covers rows reused
        // from a post that had text.
        holder.setGone(R.id.break_news_content, TextUtils.isEmpty(item.getContent()));

        ImageView image = holder.getView(R.id.break_news_image);
        if (TextUtils.isEmpty(item.getThumb())) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            // CenterCrop runs before GlideRoundTransform(4), so the corners are rounded on the
            // already cropped picture.
            Glide.with(getContext())
                    .load(item.getThumb())
                    .placeholder(R.drawable.img_loading_186x135)
                    .error(R.drawable.img_loading_186x135)
                    .transform(new CenterCrop(), new GlideRoundTransform(4))
                    .into(image);
        }

        holder.setText(R.id.break_news_theme, "#" + item.getCatename() + "#");
        // For example, catename "Traffic" shows "#Traffic#" in the feed, but the label is hidden
        // on a topic page or when catename is null or empty.
        holder.setGone(R.id.break_news_theme, inTheme || TextUtils.isEmpty(item.getCatename()));

        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The listener captures this bind's item, so a recycled row opens its current
                // post's id.
                AtyIntent.to("konck_detail", item.getId());
            }
        });
    }
}
