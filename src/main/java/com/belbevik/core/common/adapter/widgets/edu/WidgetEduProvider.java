/*
 * Shows a feed row as a grid of education categories, each a picture over its name that opens the
 * item when tapped. initWidget does nothing. initWidgetRecycleView turns off sideways drift, runs
 * the base setup, then installs a four-column ScrollGridLayoutManager and a new ClassifyAdapter.
 * The adapter is filled with the row's items read as EduClassBean.
 */
package com.belbevik.core.common.adapter.widgets.edu;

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
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * 教育-小初高或者大学内容分类 (widget_edu_classify, customTemp=48): a four-column grid of education
 * categories (school stages and the like), each a picture over its name.
 */
public class WidgetEduProvider extends BaseWidgetProvider<CommonNewsBean> {

    /**
     * Cells per grid row: 10 items fill three rows of 4, 4 and 2.
     */
    private static final int COLUMN_NUM = 4;

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_EDU;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_edu_classify;
    }

    @Override
    protected void initWidget(BaseViewHolder holder, CommonNewsBean item) {
    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recycleView, TextView textTitle, TextView textMore, CommonNewsBean item) {
        // Turned off before the base setup, because the grid lays out in full and does not move
        // with sideways scrolling.
        setRecycleScrollByList(false);
        super.initWidgetRecycleView(recycleView, textTitle, textMore, item);
        // Set after the base call so this grid manager replaces any manager the base setup
        // installed.
        recycleView.setLayoutManager(new ScrollGridLayoutManager(getContext(), COLUMN_NUM));
        ClassifyAdapter adapter = new ClassifyAdapter(R.layout.core_layout_widget_edu_classify_item);
        recycleView.setAdapter(adapter);
        // setNewInstance replaces the data, so a recycled row shows only this row's categories.
        adapter.setNewInstance(item.getItems(EduClassBean.class));
    }

    private class ClassifyAdapter extends BaseWidgetChildAdapter<EduClassBean, BaseViewHolder> {

        ClassifyAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, EduClassBean item) {
            // The same drawable is shown while loading and on failure, so a broken link still
            // fills the cell.
            Glide.with(getContext())
                    .load(item.getImage())
                    .placeholder(R.drawable.feed_widgets_img_placeholder)
                    .error(R.drawable.feed_widgets_img_placeholder)
                    .into((ImageView) holder.getView(R.id.edu_classify_iv));
            holder.setText(R.id.edu_classify_title, item.getTitle());
            // Reset on each bind so a reused cell opens the category it now shows.
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(item);
                }
            });
        }
    }
}
