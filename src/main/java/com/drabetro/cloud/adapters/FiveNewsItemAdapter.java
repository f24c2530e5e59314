/*
 * Keeps its own list of NewItem, which setList replaces and appendToList extends, each with a
 * matching notification. Each title is bound into a five_news_item row, and a tap passes the row's
 * adapter position and view to the listener that was set.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baotounews.api.m.R;
import com.drabetro.cloud.entities.NewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a news list: each item's title; a tap reports its position and row.
 */
public class FiveNewsItemAdapter extends RecyclerView.Adapter<FiveNewsItemAdapter.Holder> {
    private final Context context;
    /**
     * setList and appendToList copy element references into this list, so later changes to the
     * caller's list do not show here. getList returns this live list, and edits made through it
     * send no notification.
     */
    private final List<NewItem> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public FiveNewsItemAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View itemView);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public List<NewItem> getList() {
        return list;
    }

    public void setList(List<NewItem> items) {
        list.clear();
        list.addAll(items);
        notifyDataSetChanged();
    }

    public void appendToList(List<NewItem> items) {
        int start = list.size();
        list.addAll(items);
        // The insertion is announced from the old size. For example, 10 rows plus 5 new items
        // announces positions 10 to 14 only, so existing rows are not rebound.
        notifyItemRangeInserted(start, items.size());
    }

    /** The names the report screen calls for getList, setList and appendToList. */
    public List<NewItem> getDataList() {
        return getList();
    }

    public void setDataList(List<NewItem> items) {
        setList(items);
    }

    public void appendDataList(List<NewItem> items) {
        appendToList(items);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.five_news_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.title.setText(list.get(position).getTitle());
        // The listener is read when the row is clicked, so a listener set after binding still
        // applies.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read at click time rather than captured at bind time, so it
                // stays correct after items are inserted above. It is NO_POSITION (-1) while the
                // row is being removed.
                onItemClickListener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            // The view is looked up once per holder and reused on every bind.
            title = itemView.findViewById(R.id.txt_news_title);
        }
    }
}
