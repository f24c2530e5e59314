/*
 * The provider registers under TYPE_WIDGET_FUNCTIONS with its layout, and its row has no extra
 * parts for initWidget to bind. initWidgetRecycleView picks the column count from a
 * WidgetFunctionsList item and builds a grid of WidgetAdMoreBean entries. The shared
 * WidgetAdMoreGridAdapter shows them with the avatar placeholder.
 */
package com.belbevik.core.common.adapter.widgets.nav;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.countyserver.ScrollGridLayoutManager;
import com.belbevik.core.common.adapter.widgets.ad.WidgetAdMoreBean;
import com.belbevik.core.common.adapter.widgets.ad.WidgetAdMoreGridAdapter;

/**
 * Function navigation (widget_functions): icon entries in a grid with the widget's column count
 * per row (five when it gives none).
 */
public class WidgetsTopNavProvider extends BaseWidgetProvider<CommonNewsBean> {

    /**
     * Used whenever no positive column count is available.
     */
    private static final int DEFAULT_COLUMN = 5;

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_WIDGET_FUNCTIONS;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_top_nav;
    }

    @Override
    protected void initWidget(BaseViewHolder holder, CommonNewsBean item) {
    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recycleView, TextView textTitle, TextView textMore, CommonNewsBean item) {
        setRecycleScrollByList(false);
        super.initWidgetRecycleView(recycleView, textTitle, textMore, item);
        // For example, column 4 gives four per row. A missing key (0), a negative value, or an
        // item that is not a WidgetFunctionsList all end at 0 or less and fall back to five.
        int column = item instanceof WidgetFunctionsList ? ((WidgetFunctionsList) item).getColumn() : 0;
        recycleView.setLayoutManager(new ScrollGridLayoutManager(getContext(), column > 0 ? column : DEFAULT_COLUMN));
        WidgetAdMoreGridAdapter adapter = new WidgetAdMoreGridAdapter(R.layout.core_layout_widget_top_nav_item, R.id.top_nav_iv, R.id.top_nav_title, R.drawable.feed_widgets_avatar_placeholder);
        recycleView.setAdapter(adapter);
        // The items are converted on each call and replace the adapter's data.
        adapter.setNewInstance(item.getItems(WidgetAdMoreBean.class));
    }
}
