package com.belbevik.core.common.adapter.widgets.nav;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.ad.WidgetAdMoreBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * Function navigation (widget_functions): icon entries in a grid with the widget's column count
 * per row (five when it gives none).
 */
public class WidgetsTopNavProvider extends BaseWidgetProvider<CommonNewsBean> {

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
        int column = item instanceof WidgetFunctionsList ? ((WidgetFunctionsList) item).getColumn() : 0;
        recycleView.setLayoutManager(new GridLayoutManager(getContext(), column > 0 ? column : DEFAULT_COLUMN) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        TopNavAdapter adapter = new TopNavAdapter(R.layout.core_layout_widget_top_nav_item);
        recycleView.setAdapter(adapter);
        adapter.setNewInstance(item.getItems(WidgetAdMoreBean.class));
    }

    private class TopNavAdapter extends BaseWidgetChildAdapter<WidgetAdMoreBean, BaseViewHolder> {

        TopNavAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, WidgetAdMoreBean item) {
            Glide.with(getContext())
                    .load(item.getImage())
                    .placeholder(R.drawable.feed_widgets_avatar_placeholder)
                    .error(R.drawable.feed_widgets_avatar_placeholder)
                    .into((ImageView) holder.getView(R.id.top_nav_iv));
            holder.setText(R.id.top_nav_title, TextUtils.isEmpty(item.getShort_title()) ? item.getTitle() : item.getShort_title());
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(item);
                }
            });
        }
    }
}
