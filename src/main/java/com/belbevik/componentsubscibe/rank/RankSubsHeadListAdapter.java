/*
 * Shows a row of selectable tabs named after RankTitleNewBean entries. thisPosition holds the
 * selected index, and setThisPosition stores it and redraws every row. onBindViewHolder gives the
 * selected row a primary-colored pill with white text and every other row a light gray pill with
 * gray text. Cell width comes from the screen width and the item count. Taps on a cell's inner
 * layout are reported through the listener given to setOnItemClickLitener, and the caller then
 * changes the selection.
 */
package com.belbevik.componentsubscibe.rank;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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
import com.belbevik.core.R;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

public class RankSubsHeadListAdapter extends RecyclerView.Adapter<RankSubsHeadListAdapter.MyViewHolder> {

    Context context;
    List<RankTitleNewBean> list;
    /**
     * Both backgrounds are built once in the constructor, and the same instance is set on every
     * row in that state.
     */
    GradientDrawable readStroke;
    GradientDrawable grayStroke;
    /**
     * Starts at 0, so the first tab is highlighted until setThisPosition is called.
     */
    private int thisPosition = 0;

    public int getThisPosition() {
        return thisPosition;
    }

    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
        // notifyDataSetChanged rebinds every row, which removes the highlight from the old tab and
        // puts it on the new one.
        notifyDataSetChanged();
    }

    public RankSubsHeadListAdapter(Context context, List<RankTitleNewBean> list) {
        this.context = context;
        this.list = list;

        readStroke = new GradientDrawable();
        readStroke.setCornerRadius(15);
        readStroke.setColor(ContextCompat.getColor(context, R.color.primary));

        grayStroke = new GradientDrawable();
        grayStroke.setCornerRadius(15);
        grayStroke.setColor(Color.parseColor("#F6F5F5"));
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(com.belbevik.componentsubscibe.R.layout.ranksubs_topheadlist_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "RestrictedApi", "UseCompatLoadingForColorStateLists"})
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        //根据选中位置设置状态
        if (position == getThisPosition()) {
            holder.textView.setBackground(readStroke);
            holder.textView.setTextColor(Color.WHITE);
        } else {
            holder.textView.setBackground(grayStroke);
            holder.textView.setTextColor(ContextCompat.getColor(context, com.belbevik.componentsubscibe.R.color.black_999));
        }

        // With more than four tabs, each cell gets a quarter of (screen width − 100) px, so about
        // four are visible at once. Otherwise (screen width − 60) px is split evenly among the
        // tabs. On a 1080 px screen, 6 tabs get 245 px each and 3 tabs get 340 px each. Height is
        // always 97 px.
        if (list.size() > 4) {
            int width = ((ScreenUtils.getScreenWidth() - 100) / 4);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, 97);
            holder.layout.setLayoutParams(params);
        } else {
            int width = ((ScreenUtils.getScreenWidth() - 60) / list.size());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, 97);
            holder.layout.setLayoutParams(params);
        }

        holder.textView.setText(list.get(position).getName());
        holder.layout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // The position is read when the tap happens, not captured at bind time, so it
                // reflects the row's current place in the layout.
                int postions = holder.getLayoutPosition();
                mOnItemClickLitener.onItemClick(holder.textView, postions);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        TextView textView;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(com.belbevik.componentsubscibe.R.id.ranksubs_tophead_item_text);
            layout = itemView.findViewById(com.belbevik.componentsubscibe.R.id.ranksubs_tophead_item_layout);
        }
    }

    /**
     * Must be set before a tab can be tapped, because the click handler calls it directly.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

    }


    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
