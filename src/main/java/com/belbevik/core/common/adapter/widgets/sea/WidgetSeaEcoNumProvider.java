/*
 * Draws a ranked list widget as a vertical list inside one feed row that does not scroll on its
 * own. When the base provider binds a row, initWidgetRecycleView sets the scroll flag and runs the
 * base setup. It then installs a linear layout that refuses vertical scrolling, plus a new
 * RankAdapter filled with the row's items read as EduClassBean. RankAdapter works out each row's
 * rank from its position, colours the top ranks, and opens the item on a tap guarded by
 * NoDoubleClickListener.
 */
package com.belbevik.core.common.adapter.widgets.sea;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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
 * 时事政治-首页排行 (widget_index_rank): a ranked list in server order, each row the rank number
 * (the first three highlighted), the name (title) and its value (count).
 */
public class WidgetSeaEcoNumProvider extends BaseWidgetProvider<CommonNewsBean> {

    /**
     * Ranks up to this number get the highlight colour.
     */
    private static final int TOP_RANK = 3;

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_SEA_ECONUM;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_sea_econum;
    }

    /**
     * Left empty: everything this widget shows is bound in initWidgetRecycleView.
     */
    @Override
    protected void initWidget(BaseViewHolder holder, CommonNewsBean item) {
    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recycleView, TextView textTitle, TextView textMore, CommonNewsBean item) {
        // Set before the super call, so the flag is already in place while the base setup runs.
        setRecycleScrollByList(false);
        super.initWidgetRecycleView(recycleView, textTitle, textMore, item);
        // Installed after the super call, so this is the layout in effect; refusing vertical
        // scrolling keeps the inner list from scrolling by itself.
        recycleView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // A new adapter is made on every bind, so no rows carry over from the previously bound
        // item.
        RankAdapter adapter = new RankAdapter(R.layout.core_layout_widget_sea_econum_item);
        recycleView.setAdapter(adapter);
        adapter.setNewInstance(item.getItems(EduClassBean.class));
    }

    private class RankAdapter extends BaseWidgetChildAdapter<EduClassBean, BaseViewHolder> {

        RankAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, EduClassBean item) {
            // Rank is the item's index in the adapter data plus one. For example, indexes 0 to 2
            // show ranks 1 to 3 in the highlight colour, while the fourth item shows 4 in the
            // plain colour.
            int rank = getItemPosition(item) + 1;
            holder.setText(R.id.sea_econum_rank, String.valueOf(rank));
            holder.setTextColor(R.id.sea_econum_rank, ContextCompat.getColor(getContext(),
                    rank <= TOP_RANK ? R.color.feed_widgets_highlight : R.color.lightText));
            holder.setText(R.id.sea_econum_title, item.getTitle());
            holder.setText(R.id.sea_econum_value, String.valueOf(item.getCount()));
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(item);
                }
            });
        }
    }
}
