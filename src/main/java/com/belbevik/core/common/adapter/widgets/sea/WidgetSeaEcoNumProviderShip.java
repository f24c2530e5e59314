/*
 * Draws a progress-ranking widget as a vertical list of matters that does not scroll on its own.
 * The bind path matches the ranking provider: initWidgetRecycleView sets the scroll flag and calls
 * the base setup. It then installs a locked linear layout and fills a new ProgressAdapter with the
 * row's items read as EduClassBean. Each row clamps its count once and drives both the bar and the
 * label from that value; a guarded tap opens the item.
 */
package com.belbevik.core.common.adapter.widgets.sea;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.edu.EduClassBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * 时事政治-事项进度排行 (widget_progress_rank): a list of matters, each the name (title) over a
 * progress bar with its percentage (count, kept within 0 to 100).
 */
public class WidgetSeaEcoNumProviderShip extends BaseWidgetProvider<CommonNewsBean> {

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_SEA_ECONUM2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_sea_econum_ship;
    }

    /**
     * Left empty; this widget binds only through its inner list.
     */
    @Override
    protected void initWidget(BaseViewHolder holder, CommonNewsBean item) {
    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recycleView, TextView textTitle, TextView textMore, CommonNewsBean item) {
        // Set ahead of the super call, so the base setup already sees it.
        setRecycleScrollByList(false);
        super.initWidgetRecycleView(recycleView, textTitle, textMore, item);
        // Vertical scrolling is refused, so the inner list does not scroll by itself.
        recycleView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        ProgressAdapter adapter = new ProgressAdapter(R.layout.core_layout_widget_sea_econum_ship_item);
        recycleView.setAdapter(adapter);
        adapter.setNewInstance(item.getItems(EduClassBean.class));
    }

    private class ProgressAdapter extends BaseWidgetChildAdapter<EduClassBean, BaseViewHolder> {

        ProgressAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, EduClassBean item) {
            // Clamps count to 0..100 so the bar and the text always agree. For example, 137
            // becomes 100, -5 becomes 0, and 42 stays 42.
            int percent = Math.max(0, Math.min(100, item.getCount()));
            holder.setText(R.id.sea_ship_title, item.getTitle());
            ProgressBar progress = holder.getView(R.id.sea_ship_progress);
            progress.setProgress(percent);
            // The label comes from the feed_widgets_percent format string, with the clamped value
            // as its argument.
            holder.setText(R.id.sea_ship_percent, getContext().getString(R.string.feed_widgets_percent, percent));
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(item);
                }
            });
        }
    }
}
