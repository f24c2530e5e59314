/*
 * Binds NewsBean rows of a vertical timeline: title and time text, a connector line hidden on the
 * last row, and a highlighted first row whose time color and icon come from values passed to
 * setColorIndex. Other rows always get a fixed grey time color and the same plain icon.
 */
package com.belbevik.core.common.adapter.widgets.time;

import android.graphics.Color;
import android.os.Build;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.CoreStringType;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;

public class TimeNewsAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> {

    /**
     * Selects the first row's icon: 0 gives ic_time_blue, 1 gives ic_time_red, and any other value
     * gives the same icon the other rows use.
     */
    private int colorIndex;

    /**
     * Parsed by Color.parseColor for the first row only, so it must hold a color string such as
     * "#FF3366" before row 0 binds.
     */
    private String color;

    public TimeNewsAdapter() {
        super(R.layout.item_time_news);
    }

    public void setColorIndex(int colorIndex, String color) {
        this.colorIndex = colorIndex;
        this.color = color;
    }

    @Override
    protected void convert(BaseViewHolder holder, NewsBean item) {
        TextView txtContent = holder.getView(R.id.txt_content);
        TextView txtTime = holder.getView(R.id.txt_time);
        if (CoreStringType.deviceModel.contains(Build.MODEL)) {
            txtContent.setTextSize(30);
            txtTime.setTextSize(26);
        }
        txtContent.setText(item.getTitle());
        txtTime.setText(item.getTime());
        // With 5 items, only position 4 hides its connector, so the line never runs past the last
        // entry.
        holder.setGone(R.id.time_line, holder.getLayoutPosition() == getItemCount() - 1);
        if (holder.getLayoutPosition() == 0) {
            holder.setTextColor(R.id.txt_time, Color.parseColor(color));
            if (colorIndex == 0) {
                holder.setImageResource(R.id.img_icon, R.drawable.ic_time_blue);
            } else if (colorIndex == 1) {
                holder.setImageResource(R.id.img_icon, R.drawable.ic_time_red);
            } else {
                holder.setImageResource(R.id.img_icon, R.drawable.ic_time_before);
            }
        } else {
            // Color and icon are reset here because holders are recycled, and a holder that last
            // showed row 0 would otherwise keep its highlight.
            holder.setTextColor(R.id.txt_time, Color.parseColor("#CACDD1"));
            holder.setImageResource(R.id.img_icon, R.drawable.ic_time_before);
        }
    }
}
