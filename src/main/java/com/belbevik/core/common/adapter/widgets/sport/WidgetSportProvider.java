/*
 * Draws sport stories as a two-column grid inside one feed row. initWidgetRecycleView sets the
 * scroll flag and runs the base setup. It then installs a grid of COLUMN_NUM columns and a new
 * SportAdapter filled with the row's items read as NewsBean. Each cell loads a picture with Glide,
 * binds the title through the base provider's getTitle, and hides the time when it is empty; a
 * guarded tap opens the story.
 */
package com.belbevik.core.common.adapter.widgets.sport;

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
import com.belbevik.core.countyserver.ScrollGridLayoutManager;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * Sport widget on the two-column type (widget_common_two): sport stories in a two-column grid,
 * each a picture, the title and the time.
 */
public class WidgetSportProvider extends BaseWidgetProvider<CommonNewsBean> {

    /**
     * Cells per grid row; five items are laid out as rows of 2, 2 and 1.
     */
    private static final int COLUMN_NUM = 2;

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_WIDGET_COMMON_TWO;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_sport;
    }

    /**
     * Empty; the grid is bound in initWidgetRecycleView.
     */
    @Override
    protected void initWidget(BaseViewHolder holder, CommonNewsBean item) {
    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recycleView, TextView textTitle, TextView textMore, CommonNewsBean item) {
        // Set before the base setup runs.
        setRecycleScrollByList(false);
        super.initWidgetRecycleView(recycleView, textTitle, textMore, item);
        // Set after the super call, so this grid is the layout in effect.
        recycleView.setLayoutManager(new ScrollGridLayoutManager(getContext(), COLUMN_NUM));
        SportAdapter adapter = new SportAdapter(R.layout.core_layout_widget_sport_item);
        recycleView.setAdapter(adapter);
        adapter.setNewInstance(item.getItems(NewsBean.class));
    }

    private class SportAdapter extends BaseWidgetChildAdapter<NewsBean, BaseViewHolder> {

        SportAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, NewsBean item) {
            // The thumbnail is preferred, and the full image is used only when the thumbnail is
            // null or empty. The same placeholder shows both while loading and after a failed
            // load.
            Glide.with(getContext())
                    .load(TextUtils.isEmpty(item.getThumbnail()) ? item.getImage() : item.getThumbnail())
                    .placeholder(R.drawable.feed_widgets_img_placeholder)
                    .error(R.drawable.feed_widgets_img_placeholder)
                    .into((ImageView) holder.getView(R.id.sport_item_iv));
            holder.setText(R.id.sport_item_title, getTitle(item));
            holder.setText(R.id.sport_item_time, item.getTime());
            // A null or empty time hides the label as gone, so it takes no space in the cell.
            holder.setGone(R.id.sport_item_time, TextUtils.isEmpty(item.getTime()));
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(item);
                }
            });
        }
    }
}
