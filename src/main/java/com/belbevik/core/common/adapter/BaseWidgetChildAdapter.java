package com.belbevik.core.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;

import java.util.List;

/**
 * Base for the inner adapters of feed widgets (the horizontal or nested lists inside a widget row).
 * Adds the leading-space and item-size helpers the widgets share.
 */
public abstract class BaseWidgetChildAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    public BaseWidgetChildAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BaseWidgetChildAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Gives the view a left margin equal to the widget's side space, so the first card of a row
     * lines up with the widget title.
     */
    protected void setLeftSpace(View view) {
        setLeftMargin(view, getContext().getResources().getDimensionPixelSize(R.dimen.feed_widget_side_space));
    }

    /**
     * Clears the left margin, for recycled cards that are no longer first in the row.
     */
    protected void setNoneSpace(View view) {
        setLeftMargin(view, 0);
    }

    private void setLeftMargin(View view, int left) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Views without margin params (none of the widget layouts) are left as they are.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).leftMargin = left;
            view.setLayoutParams(params);
        }
    }

    /**
     * Sets the width and height in px (or a LayoutParams constant) of the holder's item view.
     */
    protected void initWidgetSize(BaseViewHolder holder, int width, int height) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params == null) {
            params = new RecyclerView.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        holder.itemView.setLayoutParams(params);
    }
}
