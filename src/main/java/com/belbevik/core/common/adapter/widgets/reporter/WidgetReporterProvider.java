/*
 * Binds the single-row subscription widget: the base provider sets up the list, then an adapter
 * fills it with the widget's items parsed as WidgetReporterBean. Each cell shows the avatar
 * through GlideCircleTransform, the name and a button label taken from btn_text or a default
 * string. One click listener, built on each bind, goes on both the cell and its button, so either
 * tap passes the reporter to AtyIntent.jumpTo.
 */
package com.belbevik.core.common.adapter.widgets.reporter;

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
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideCircleTransform;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * Reporter row on the single-row subscription type (widget_subs_one, 五列订阅-单行): reporters in
 * one horizontal row, each a round avatar, the name and a subscribe button. The whole cell,
 * button included, opens the reporter.
 */
public class WidgetReporterProvider extends BaseWidgetProvider<CommonNewsBean> {

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_WIDGET_SUBS_ONE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_reporter;
    }

    @Override
    protected void initWidget(BaseViewHolder holder, CommonNewsBean item) {
    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recycleView, TextView textTitle, TextView textMore, CommonNewsBean item) {
        super.initWidgetRecycleView(recycleView, textTitle, textMore, item);
        // A new adapter on each bind, so a reused view never keeps another row's reporters.
        ReporterAdapter adapter = new ReporterAdapter(R.layout.core_layout_widget_reporter_item);
        recycleView.setAdapter(adapter);
        adapter.setNewInstance(item.getItems(WidgetReporterBean.class));
    }

    private class ReporterAdapter extends BaseWidgetChildAdapter<WidgetReporterBean, BaseViewHolder> {

        ReporterAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, WidgetReporterBean item) {
            // The same placeholder is used while loading and on failure, so a missing or broken
            // avatar URL still shows an image.
            Glide.with(getContext())
                    .load(item.getIcon())
                    .placeholder(R.drawable.feed_widgets_avatar_placeholder)
                    .error(R.drawable.feed_widgets_avatar_placeholder)
                    .transform(new GlideCircleTransform())
                    .into((ImageView) holder.getView(R.id.reporter_item_icon));
            holder.setText(R.id.reporter_item_name, item.getTitle());
            // A null or empty btn_text shows the feed_widgets_subscribe string; any other text,
            // such as "Follow", is shown as it is.
            holder.setText(R.id.reporter_item_button, TextUtils.isEmpty(item.getBtn_text())
                    ? getContext().getString(R.string.feed_widgets_subscribe) : item.getBtn_text());
            // Only the first cell gets the left space. Other positions are reset, as a recycled
            // view may have been at position 0.
            if (holder.getBindingAdapterPosition() == 0) {
                setLeftSpace(holder.itemView);
            } else {
                setNoneSpace(holder.itemView);
            }
            NoDoubleClickListener open = new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(item);
                }
            };
            holder.itemView.setOnClickListener(open);
            // The button gets the same listener because setting one makes the button clickable. It
            // then handles taps on itself instead of leaving them to the cell.
            holder.getView(R.id.reporter_item_button).setOnClickListener(open);
        }
    }
}
