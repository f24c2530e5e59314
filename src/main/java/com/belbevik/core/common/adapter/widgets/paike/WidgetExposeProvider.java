/*
 * Binds the exposure widget. initWidget shows the head picture of an ExposeBean row.
 * initWidgetRecycleView lays the row's items, read as WidgetAdMoreBean, into a three-column grid.
 * The grid is drawn by the shared WidgetAdMoreGridAdapter, given this widget's own layout, view
 * ids and placeholder.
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
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.countyserver.ScrollGridLayoutManager;
import com.belbevik.core.common.adapter.widgets.ad.WidgetAdMoreBean;
import com.belbevik.core.common.adapter.widgets.ad.WidgetAdMoreGridAdapter;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * 曝光台 / 时代楷模 (widget_expose_classify): a head picture that opens the widget's own target,
 * over a three-column grid of categories.
 */
public class WidgetExposeProvider extends BaseWidgetProvider<CommonNewsBean> {

    /**
     * Columns in the category grid; for example, seven items fill three rows of 3, 3 and 1.
     */
    private static final int COLUMN_NUM = 3;

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_EXPOSE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_expose;
    }

    /**
     * Shows the head picture, or hides it when the row gives none.
     */
    @Override
    protected void initWidget(BaseViewHolder holder, CommonNewsBean item) {
        ImageView head = holder.getView(R.id.expose_image);
        // A row of another type is treated as having no picture.
        String image = item instanceof ExposeBean ? ((ExposeBean) item).getImage() : null;
        if (TextUtils.isEmpty(image)) {
            // With GONE the picture takes no space at all. The early return skips both the load
            // and the click listener.
            head.setVisibility(View.GONE);
            return;
        }
        head.setVisibility(View.VISIBLE);
        Glide.with(getContext())
                .load(image)
                .placeholder(R.drawable.feed_widgets_img_placeholder)
                .error(R.drawable.feed_widgets_img_placeholder)
                .into(head);
        head.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The head picture opens the widget row itself, not one of its items.
                AtyIntent.jumpTo(item);
            }
        });
    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recycleView, TextView textTitle, TextView textMore, CommonNewsBean item) {
        // The flag is set before the base set-up so that call already sees it.
        setRecycleScrollByList(false);
        super.initWidgetRecycleView(recycleView, textTitle, textMore, item);
        // This replaces whatever layout manager the base set-up set, making the list a grid three
        // wide.
        recycleView.setLayoutManager(new ScrollGridLayoutManager(getContext(), COLUMN_NUM));
        // The adapter is told which layout, image view, title view and placeholder to use, which
        // lets other widgets share it.
        WidgetAdMoreGridAdapter adapter = new WidgetAdMoreGridAdapter(R.layout.core_layout_widget_expose_item, R.id.expose_item_iv, R.id.expose_item_title, R.drawable.feed_widgets_img_placeholder);
        recycleView.setAdapter(adapter);
        adapter.setNewInstance(item.getItems(WidgetAdMoreBean.class));
    }
}
