/*
 * Binds the paike widget through its list alone. initWidget does nothing. initWidgetRecycleView
 * lets the base class prepare the list, then gives it a new PaikeAdapter holding the row's items
 * read as NewsBean. Each card loads its picture and the author's circle-cropped avatar with Glide,
 * shows the title and like count, and opens its item through AtyIntent.jumpTo.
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
 * 拍客 (paike): a horizontal row of citizen photo cards, each the picture, its title, the author's
 * avatar and the like count.
 */
public class WidgetPaikeProvider extends BaseWidgetProvider<CommonNewsBean> {

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_PAIKE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_paike;
    }

    /**
     * This is left empty because the widget has nothing outside its list to bind.
     */
    @Override
    protected void initWidget(BaseViewHolder holder, CommonNewsBean item) {
    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recycleView, TextView textTitle, TextView textMore, CommonNewsBean item) {
        // The base set-up runs first, so the adapter set next is the one that stays.
        super.initWidgetRecycleView(recycleView, textTitle, textMore, item);
        PaikeAdapter adapter = new PaikeAdapter(R.layout.core_layout_widget_paike_item);
        recycleView.setAdapter(adapter);
        // The items are read as NewsBean, which gives each card its image, avatar, title and like
        // count.
        adapter.setNewInstance(item.getItems(NewsBean.class));
    }

    private class PaikeAdapter extends BaseWidgetChildAdapter<NewsBean, BaseViewHolder> {

        PaikeAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, NewsBean item) {
            // The thumbnail is used first and the main image when the thumbnail is empty; the
            // placeholder covers both loading and failure.
            Glide.with(getContext())
                    .load(TextUtils.isEmpty(item.getThumbnail()) ? item.getImage() : item.getThumbnail())
                    .placeholder(R.drawable.feed_widgets_img_placeholder)
                    .error(R.drawable.feed_widgets_img_placeholder)
                    .into((ImageView) holder.getView(R.id.paike_item_iv));
            holder.setText(R.id.paike_item_title, getTitle(item));
            // The avatar is cropped to a circle and falls back to the avatar placeholder, not the
            // picture placeholder.
            Glide.with(getContext())
                    .load(item.getAvatar())
                    .placeholder(R.drawable.feed_widgets_avatar_placeholder)
                    .error(R.drawable.feed_widgets_avatar_placeholder)
                    .transform(new GlideCircleTransform())
                    .into((ImageView) holder.getView(R.id.paike_item_avatar));
            // The like count is formatted into the feed_widgets_likes string resource, so the
            // wording comes from that resource.
            holder.setText(R.id.paike_item_likes, getContext().getString(R.string.feed_widgets_likes, item.getLikenum()));
            // Only the first card gets setLeftSpace and every other card gets setNoneSpace. Both
            // branches run because a recycled view may carry the other spacing.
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
