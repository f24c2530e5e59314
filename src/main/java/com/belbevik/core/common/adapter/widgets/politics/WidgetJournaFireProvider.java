/*
 * Binds the discussion widget in two parts. initWidget fills the featured card from the row itself
 * when it is a JournaTopBean. initWidgetRecycleView turns the row's items, read as NewsBean, into
 * a vertical topic list that does not scroll on its own. The card and each topic open their own
 * target through AtyIntent.jumpTo behind a NoDoubleClickListener. A row without a title shows only
 * the topic list.
 */
package com.belbevik.core.common.adapter.widgets.politics;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.JournaTopBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * 政务模板-政民互动-座谈 (widget_discussion): the featured discussion as a card (picture, title,
 * start time, summary) that opens the discussion, over a list of further topics.
 */
public class WidgetJournaFireProvider extends BaseWidgetProvider<CommonNewsBean> {

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_JOURNA_FIRE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_journa_fire;
    }

    /**
     * Binds the featured card. It is hidden when the row is not a JournaTopBean or has no title;
     * each of its lines is hidden when empty.
     */
    @Override
    protected void initWidget(BaseViewHolder holder, CommonNewsBean item) {
        // Any other row type becomes null, so the next check hides the card instead of failing on
        // a cast.
        JournaTopBean top = item instanceof JournaTopBean ? (JournaTopBean) item : null;
        // A missing title hides the whole card and leaves no click listener set.
        if (top == null || TextUtils.isEmpty(top.getTitle())) {
            holder.setGone(R.id.journa_fire_top, true);
            return;
        }
        // The card is shown explicitly because a recycled holder may still have it hidden from an
        // earlier row.
        holder.setGone(R.id.journa_fire_top, false);
        // An empty image hides the picture and skips the Glide load altogether.
        holder.setGone(R.id.journa_fire_image, TextUtils.isEmpty(top.getImage()));
        if (!TextUtils.isEmpty(top.getImage())) {
            Glide.with(getContext())
                    .load(top.getImage())
                    .placeholder(R.drawable.feed_widgets_img_placeholder)
                    .error(R.drawable.feed_widgets_img_placeholder)
                    .into((ImageView) holder.getView(R.id.journa_fire_image));
        }
        holder.setText(R.id.journa_fire_title, top.getTitle());
        // Time and summary are set even when empty and then hidden, so a recycled view never keeps
        // the previous discussion's text.
        holder.setText(R.id.journa_fire_time, top.getStart_time());
        holder.setGone(R.id.journa_fire_time, TextUtils.isEmpty(top.getStart_time()));
        holder.setText(R.id.journa_fire_desc, top.getDesc());
        holder.setGone(R.id.journa_fire_desc, TextUtils.isEmpty(top.getDesc()));
        holder.getView(R.id.journa_fire_top).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The card opens the featured discussion, which is the widget row itself.
                AtyIntent.jumpTo(top);
            }
        });
    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recycleView, TextView textTitle, TextView textMore, CommonNewsBean item) {
        // The flag is set before the base set-up so that call already sees it.
        setRecycleScrollByList(false);
        super.initWidgetRecycleView(recycleView, textTitle, textMore, item);
        // This replaces the layout manager the base set-up chose. Returning false from
        // canScrollVertically leaves vertical gestures to the outer list.
        recycleView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        TopicAdapter adapter = new TopicAdapter(R.layout.core_layout_widget_journa_fire_item);
        recycleView.setAdapter(adapter);
        // Each bind gets a new adapter, so the topics always come from this row's items.
        adapter.setNewInstance(item.getItems(NewsBean.class));
    }

    private class TopicAdapter extends BaseWidgetChildAdapter<NewsBean, BaseViewHolder> {

        TopicAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, NewsBean item) {
            // The title comes from the inherited getTitle, as in the other widget adapters; an
            // empty time hides its view after the text is cleared.
            holder.setText(R.id.journa_fire_item_title, getTitle(item));
            holder.setText(R.id.journa_fire_item_time, item.getTime());
            holder.setGone(R.id.journa_fire_item_time, TextUtils.isEmpty(item.getTime()));
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(item);
                }
            });
        }
    }
}
