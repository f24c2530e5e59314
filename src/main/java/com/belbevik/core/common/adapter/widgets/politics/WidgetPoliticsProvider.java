/*
 * Fills the business overview widget: after the base list setup, the list becomes a three-column
 * grid of the widget's items, parsed as WidgetThanktinkBean. Each cell shows an optional icon, a
 * title and a subtitle. A tap passes that cell's item to AtyIntent.jumpTo. The widget's own holder
 * needs no binding, so initWidget is empty.
 */
package com.belbevik.core.common.adapter.widgets.politics;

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
import com.belbevik.core.common.adapter.widgets.thinktank.WidgetThanktinkBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * 政务模板-首页-业务概览 (widget_common_three): business overview tiles in a three-column grid, each
 * an icon, a title and the line under it.
 */
public class WidgetPoliticsProvider extends BaseWidgetProvider<CommonNewsBean> {

    /**
     * Cells per grid row: seven items give three rows, and the last row holds one cell.
     */
    private static final int COLUMN_NUM = 3;

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_WIDGET_COMMON_THREE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_politics;
    }

    @Override
    protected void initWidget(BaseViewHolder holder, CommonNewsBean item) {
    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recycleView, TextView textTitle, TextView textMore, CommonNewsBean item) {
        // Set before super.initWidgetRecycleView is called, so the flag is in place for the whole
        // base setup.
        setRecycleScrollByList(false);
        super.initWidgetRecycleView(recycleView, textTitle, textMore, item);
        // Set after the base setup, so this grid is the layout manager in effect whatever that
        // setup did.
        recycleView.setLayoutManager(new ScrollGridLayoutManager(getContext(), COLUMN_NUM));
        // A fresh adapter on each bind keeps a reused widget view from showing the previous row's
        // cells.
        OverviewAdapter adapter = new OverviewAdapter(R.layout.core_layout_widget_politics_item);
        recycleView.setAdapter(adapter);
        adapter.setNewInstance(item.getItems(WidgetThanktinkBean.class));
    }

    private class OverviewAdapter extends BaseWidgetChildAdapter<WidgetThanktinkBean, BaseViewHolder> {

        OverviewAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, WidgetThanktinkBean item) {
            // Visibility is set on every bind because cells are recycled. An empty or null icon
            // hides the view and skips the Glide request.
            holder.setGone(R.id.politics_item_icon, TextUtils.isEmpty(item.getIcon()));
            if (!TextUtils.isEmpty(item.getIcon())) {
                Glide.with(getContext())
                        .load(item.getIcon())
                        .placeholder(R.drawable.feed_widgets_avatar_placeholder)
                        .error(R.drawable.feed_widgets_avatar_placeholder)
                        .into((ImageView) holder.getView(R.id.politics_item_icon));
            }
            holder.setText(R.id.politics_item_title, item.getTitle());
            holder.setText(R.id.politics_item_sub, item.getSub_title());
            // Rebuilt on each bind so the listener captures the item this cell shows now, not one
            // from an earlier bind.
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(item);
                }
            });
        }
    }
}
