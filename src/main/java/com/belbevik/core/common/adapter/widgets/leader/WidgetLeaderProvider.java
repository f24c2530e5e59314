/*
 * The provider tells the feed adapter its view type and layout. All its content comes from
 * initWidgetRecycleView, so initWidget is left empty. After the shared setup, the widget's items
 * are read as WidgetThanktinkBean and handed to the inner adapter on a two-row horizontal grid.
 * The adapter binds each card: a circular photo with one placeholder for both loading and failure,
 * the name and the position. It gives the first column a left inset and opens the item through
 * AtyIntent on tap.
 */
package com.belbevik.core.common.adapter.widgets.leader;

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
import com.belbevik.core.common.adapter.widgets.thinktank.WidgetThanktinkBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideCircleTransform;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * Leader widget on the two-row subscription type (widget_subs_three, 五列订阅-双行): leader cards in
 * two rows that scroll sideways, each a round photo, the name and the position.
 */
public class WidgetLeaderProvider extends BaseWidgetProvider<CommonNewsBean> {

    /**
     * Used both as the grid's span count and as the first-column boundary. A horizontal grid with
     * 2 spans fills column by column, so positions 0 and 1 make the first column and 2 and 3 the
     * second.
     */
    private static final int ROW_NUM = 2;

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_WIDGET_SUBS_THREE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_leader;
    }

    @Override
    protected void initWidget(BaseViewHolder holder, CommonNewsBean item) {
    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recycleView, TextView textTitle, TextView textMore, CommonNewsBean item) {
        // The shared widget setup runs before this widget's own layout manager and adapter are
        // attached.
        super.initWidgetRecycleView(recycleView, textTitle, textMore, item);
        // Set before the adapter, so the adapter's footer (the "slide" more link) spans both rows.
        recycleView.setLayoutManager(new GridLayoutManager(getContext(), ROW_NUM, RecyclerView.HORIZONTAL, false));
        LeaderAdapter adapter = new LeaderAdapter(R.layout.core_layout_widget_leader_item);
        recycleView.setAdapter(adapter);
        // getItems converts the raw items to WidgetThanktinkBean on each call, and setNewInstance
        // replaces the adapter's data with that list.
        adapter.setNewInstance(item.getItems(WidgetThanktinkBean.class));
    }

    private class LeaderAdapter extends BaseWidgetChildAdapter<WidgetThanktinkBean, BaseViewHolder> {

        LeaderAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, WidgetThanktinkBean item) {
            // The placeholder shows while loading and stays if the load fails;
            // GlideCircleTransform crops the photo to a circle.
            Glide.with(getContext())
                    .load(item.getIcon())
                    .placeholder(R.drawable.feed_widgets_avatar_placeholder)
                    .error(R.drawable.feed_widgets_avatar_placeholder)
                    .transform(new GlideCircleTransform())
                    .into((ImageView) holder.getView(R.id.leader_icon));
            holder.setText(R.id.leader_name, item.getTitle());
            holder.setText(R.id.leader_position, item.getSub_title());
            // The first column (positions 0 and 1) lines up with the widget title.
            if (holder.getBindingAdapterPosition() < ROW_NUM) {
                setLeftSpace(holder.itemView);
            } else {
                // This branch is needed because holders are recycled; a view first bound at
                // position 0 and reused at position 5 would otherwise keep the left inset.
                setNoneSpace(holder.itemView);
            }
            // The listener is set again on every bind, so a recycled view opens the item it now
            // shows, not the one it showed before.
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(item);
                }
            });
        }
    }
}
