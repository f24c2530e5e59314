/*
 * Draws recommended documentaries as a three-column grid in one feed row. Binding goes through
 * initWidgetRecycleView, which sets the scroll flag and runs the base setup. It then installs a
 * grid of COLUMN_NUM columns and fills a new VerticalAdapter with the row's items read as
 * NewsBean. Each cell loads a cover with Glide, sets the title through the base getTitle, and
 * opens the item on a guarded tap.
 */
package com.belbevik.core.common.adapter.widgets.tv;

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
 * 纪录片-电视 (widget_documentary_recommand_vertical): recommended documentaries in a
 * three-column grid of portrait covers with titles.
 */
public class WidgetDocumentaryRecommandVertical extends BaseWidgetProvider<CommonNewsBean> {

    /**
     * Covers per grid row; seven items fill rows of 3, 3 and 1.
     */
    private static final int COLUMN_NUM = 3;

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_DOCU_VERTICAL;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_docu_vertical;
    }

    /**
     * Empty; the grid carries all of this widget's content.
     */
    @Override
    protected void initWidget(BaseViewHolder holder, CommonNewsBean item) {
    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recycleView, TextView textTitle, TextView textMore, CommonNewsBean item) {
        // Set before the super call, so it is in place during the base setup.
        setRecycleScrollByList(false);
        super.initWidgetRecycleView(recycleView, textTitle, textMore, item);
        // Installed after the super call, so this grid is the layout in effect.
        recycleView.setLayoutManager(new ScrollGridLayoutManager(getContext(), COLUMN_NUM));
        VerticalAdapter adapter = new VerticalAdapter(R.layout.core_layout_widget_docu_vertical_item);
        recycleView.setAdapter(adapter);
        // The items are read as NewsBean and replace the new adapter's data in one step.
        adapter.setNewInstance(item.getItems(NewsBean.class));
    }

    private class VerticalAdapter extends BaseWidgetChildAdapter<NewsBean, BaseViewHolder> {

        VerticalAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, NewsBean item) {
            // Uses the thumbnail unless it is null or empty, and the full image otherwise. One
            // placeholder covers both loading and a failed load.
            Glide.with(getContext())
                    .load(TextUtils.isEmpty(item.getThumbnail()) ? item.getImage() : item.getThumbnail())
                    .placeholder(R.drawable.feed_widgets_img_placeholder)
                    .error(R.drawable.feed_widgets_img_placeholder)
                    .into((ImageView) holder.getView(R.id.docu_vertical_iv));
            holder.setText(R.id.docu_vertical_title, getTitle(item));
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(item);
                }
            });
        }
    }
}
