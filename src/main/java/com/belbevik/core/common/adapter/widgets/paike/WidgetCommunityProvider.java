/*
 * Binds the circle widget in two parts. initWidget fills the circle line from the row itself when
 * it is a QuanziBean. initWidgetRecycleView lets the base class prepare the list, then gives it a
 * new PostAdapter holding the row's items read as NewsBean. The circle line and each post open
 * their own target through AtyIntent.jumpTo behind a NoDoubleClickListener.
 */
package com.belbevik.core.common.adapter.widgets.paike;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideCircleTransform;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * 圈子 (circle): the circle's logo, name and introduction, which open the circle, over a
 * horizontal row of its posts.
 */
public class WidgetCommunityProvider extends BaseWidgetProvider<CommonNewsBean> {

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_QUANZI;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_community;
    }

    /**
     * Binds the circle line. It is hidden when the row is not a QuanziBean or has no name.
     */
    @Override
    protected void initWidget(BaseViewHolder holder, CommonNewsBean item) {
        // Any other row type becomes null here, so it takes the hidden path instead of failing on
        // a cast.
        QuanziBean circle = item instanceof QuanziBean ? (QuanziBean) item : null;
        // A missing name hides the whole line, logo and introduction included, and no click
        // listener is set.
        if (circle == null || TextUtils.isEmpty(circle.getTitle())) {
            holder.setGone(R.id.community_info, true);
            return;
        }
        // The line is shown explicitly because a recycled holder may still have it hidden from an
        // earlier row.
        holder.setGone(R.id.community_info, false);
        Glide.with(getContext())
                .load(circle.getIcon())
                .placeholder(R.drawable.feed_widgets_avatar_placeholder)
                .error(R.drawable.feed_widgets_avatar_placeholder)
                .transform(new GlideCircleTransform())
                .into((ImageView) holder.getView(R.id.community_icon));
        holder.setText(R.id.community_title, circle.getTitle());
        holder.setText(R.id.community_desc, circle.getDesc());
        // The text is set before the visibility check, so an empty introduction both clears the
        // old text and hides its view.
        holder.setGone(R.id.community_desc, TextUtils.isEmpty(circle.getDesc()));
        holder.getView(R.id.community_info).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The listener captures this row's circle, which is why it is made again on every
                // bind.
                AtyIntent.jumpTo(circle);
            }
        });
    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recycleView, TextView textTitle, TextView textMore, CommonNewsBean item) {
        // The base set-up runs first, so the adapter set below is the one that stays.
        super.initWidgetRecycleView(recycleView, textTitle, textMore, item);
        PostAdapter adapter = new PostAdapter(R.layout.core_layout_widget_community_item);
        recycleView.setAdapter(adapter);
        // Items are read as NewsBean so that each post has the thumbnail, image and title that
        // convert uses.
        adapter.setNewInstance(item.getItems(NewsBean.class));
    }

    private class PostAdapter extends BaseWidgetChildAdapter<NewsBean, BaseViewHolder> {

        PostAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, NewsBean item) {
            // The thumbnail is preferred and an empty one falls back to the main image; the
            // placeholder shows both while loading and on failure.
            Glide.with(getContext())
                    .load(TextUtils.isEmpty(item.getThumbnail()) ? item.getImage() : item.getThumbnail())
                    .placeholder(R.drawable.feed_widgets_img_placeholder)
                    .error(R.drawable.feed_widgets_img_placeholder)
                    .into((ImageView) holder.getView(R.id.community_item_iv));
            holder.setText(R.id.community_item_title, getTitle(item));
            // Position 0 gets setLeftSpace and every other position gets setNoneSpace. Both
            // branches set the spacing because a recycled view may still carry the other one.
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
