/*
 * Shows a row of selectable tabs named after ChildrenDate categories, using getCatename for each
 * label. thisPosition holds the selected index, and setThisPosition stores it and redraws all
 * rows. onBindViewHolder gives the selected row a primary-colored pill with white text and every
 * other row a light gray pill with gray text. Cell width is derived from the screen width and the
 * item count. Each tab label uses the title typeface, and taps on a whole row are reported through
 * the listener set with setOnItemClickLitener.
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
import com.belbevik.componentsubscibe.R;
import com.belbevik.core.channeldao.ChildrenDate;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.SDTypeFaces;

import java.util.List;

public class RankSubsListHeadAdapter extends RecyclerView.Adapter<RankSubsListHeadAdapter.MyViewHolder> {

    Context context;
    List<ChildrenDate> list;
    /**
     * Built once in the constructor. Each drawable instance is shared by every row that is in its
     * state.
     */
    GradientDrawable readStroke;
    GradientDrawable grayStroke;
    /**
     * Defaults to 0, so the first category is highlighted until the caller picks another one.
     */
    private int thisPosition = 0;

    public int getThisPosition() {
        return thisPosition;
    }

    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
        // Rebinds all rows, so both the previously selected tab and the newly selected tab
        // repaint.
        notifyDataSetChanged();
    }

    public RankSubsListHeadAdapter(Context context, List<ChildrenDate> list) {
        this.context = context;
        this.list = list;

        readStroke = new GradientDrawable();
        readStroke.setCornerRadius(15);
        readStroke.setColor(ContextCompat.getColor(context, R.color.primary));

        grayStroke = new GradientDrawable();
        grayStroke.setCornerRadius(15);
        grayStroke.setColor(Color.parseColor("#F3F3F3"));
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ranksubs_topheadlist_item_layout, parent, false);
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
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.black_999));
        }

        // With more than four tabs, each cell is a quarter of (screen width − 100) px. Otherwise
        // (screen width − 60) px is shared evenly. On a 720 px screen, 5 tabs give 155 px each and
        // 2 tabs give 330 px each. The height stays 97 px.
        if (list.size() > 4) {
            int width = ((ScreenUtils.getScreenWidth() - 100) / 4);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, 97);
            holder.layout.setLayoutParams(params);
        } else {
            int width = ((ScreenUtils.getScreenWidth() - 60) / list.size());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, 97);
            holder.layout.setLayoutParams(params);
        }

        holder.textView.setText(list.get(position).getCatename());
        // The click target is the whole item view, not the inner layout, so a tap anywhere in the
        // row counts.
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // The layout position is read at tap time, so the reported index matches where the
                // row sits now.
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

        @SuppressLint("CutPasteId")
        public MyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.ranksubs_tophead_item_text);
            // The typeface is applied once when the holder is created. Recycled rows keep it
            // without being set again on every bind.
            SDTypeFaces.setTitleTypeface(textView);
            layout = itemView.findViewById(R.id.ranksubs_tophead_item_layout);
        }
    }

    /**
     * Needs to be set before the first tap, because the click handler invokes it directly.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

    }


    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
