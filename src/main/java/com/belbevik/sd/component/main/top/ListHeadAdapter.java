package com.belbevik.sd.component.main.top;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.belbevik.core.channeldao.ChildrenDate;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.SDTypeFaces;
import com.belbevik.sd.R;

import java.util.List;

/**
 * Second-level tabs of a "menu" channel: one rounded label per child (its catename), the selected
 * one filled with the primary colour. Up to four tabs share the row width; with more, each takes a
 * quarter and the row scrolls. (RankSubsListHeadAdapter of the subscription rank is the same strip
 * over the same children.)
 */
public class ListHeadAdapter extends RecyclerView.Adapter<ListHeadAdapter.MyViewHolder> {

    private final Context context;
    private final List<ChildrenDate> list;
    private final GradientDrawable selectedBg;
    private final GradientDrawable normalBg;
    private int thisPosition = 0;
    private OnItemClickLitener mOnItemClickLitener;

    public ListHeadAdapter(Context context, List<ChildrenDate> list) {
        this.context = context;
        this.list = list;

        selectedBg = new GradientDrawable();
        selectedBg.setCornerRadius(15);
        selectedBg.setColor(ContextCompat.getColor(context, R.color.primary));

        normalBg = new GradientDrawable();
        normalBg.setCornerRadius(15);
        normalBg.setColor(ContextCompat.getColor(context, R.color.top_head_tab_bg));
    }

    /**
     * Marks the tab at this position as selected and restyles the row.
     */
    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.top_head_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        if (position == thisPosition) {
            holder.textView.setBackground(selectedBg);
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.top_head_tab_text_selected));
        } else {
            holder.textView.setBackground(normalBg);
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.top_head_tab_text));
        }

        // Widths in pixels, matching the 30 px side margins TopFragment gives the row.
        int width = list.size() > 4
                ? (ScreenUtils.getScreenWidth() - 100) / 4
                : (ScreenUtils.getScreenWidth() - 60) / list.size();
        holder.layout.setLayoutParams(new RecyclerView.LayoutParams(width, 97));

        holder.textView.setText(list.get(position).getCatename());
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(holder.textView, holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        TextView textView;

        MyViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.top_head_item_layout);
            textView = itemView.findViewById(R.id.top_head_item_text);
            SDTypeFaces.setTitleTypeface(textView);
        }
    }

    /**
     * Tap on a tab: the label view and the tab's position.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
