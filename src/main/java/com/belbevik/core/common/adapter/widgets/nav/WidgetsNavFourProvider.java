/*
 * initWidget handles the background picture, and initWidgetRecycleView handles the entries. The
 * entries are read as WidgetAdMoreBean and shown by the shared WidgetAdMoreGridAdapter on a fixed
 * four-column grid. The adapter gets this widget's item layout, image id, title id and
 * placeholder.
 */
package com.belbevik.core.common.adapter.widgets.nav;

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

/**
 * 4列-按模板 (widget_functions_four): entries in a four-column grid, each a picture over its name,
 * laid on the widget's background picture when it has one.
 */
public class WidgetsNavFourProvider extends BaseWidgetProvider<CommonNewsBean> {

    /**
     * Fixed column count; for example, six entries fill one row of four and a second row of two.
     */
    private static final int COLUMN_NUM = 4;

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_FUNCTIONS_FOUR;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_nav_four;
    }

    /**
     * Shows bg_image behind the grid, or hides the picture when there is none.
     */
    @Override
    protected void initWidget(BaseViewHolder holder, CommonNewsBean item) {
        ImageView bg = holder.getView(R.id.nav_four_bg);
        // Any other CommonNewsBean subtype carries no bg_image and is handled as having none;
        // TextUtils.isEmpty treats null and "" alike.
        String bgImage = item instanceof WidgetFunctionsFour ? ((WidgetFunctionsFour) item).getBg_image() : null;
        if (TextUtils.isEmpty(bgImage)) {
            bg.setVisibility(View.GONE);
            // This drops any picture a recycled view still holds from an earlier row.
            bg.setImageDrawable(null);
        } else {
            // Visibility is restored because a recycled view may have been hidden by an earlier
            // row without a picture.
            bg.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(bgImage).into(bg);
        }
    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recycleView, TextView textTitle, TextView textMore, CommonNewsBean item) {
        // Set before the shared setup in super, in the same order the function list provider uses.
        setRecycleScrollByList(false);
        super.initWidgetRecycleView(recycleView, textTitle, textMore, item);
        recycleView.setLayoutManager(new ScrollGridLayoutManager(getContext(), COLUMN_NUM));
        // WidgetAdMoreGridAdapter is shared with the function list; only the layout, view ids and
        // placeholder differ.
        WidgetAdMoreGridAdapter adapter = new WidgetAdMoreGridAdapter(R.layout.core_layout_widget_nav_four_item, R.id.nav_four_iv, R.id.nav_four_title, R.drawable.feed_widgets_img_placeholder);
        recycleView.setAdapter(adapter);
        adapter.setNewInstance(item.getItems(WidgetAdMoreBean.class));
    }
}
