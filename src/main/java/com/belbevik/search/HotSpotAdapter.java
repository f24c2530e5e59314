/*
 * Binds a list of SearchBean topics to RecyclerView rows. Each row shows its rank and title, and a
 * tap passes the topic's opentype and param to AtyIntent.to.
 */
package com.belbevik.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.component_search.R;
import com.belbevik.core.util.AtyIntent;

import java.util.List;

/**
 * The hot topics, numbered from 1; a tap opens the topic.
 */
public class HotSpotAdapter extends RecyclerView.Adapter<HotSpotAdapter.Holder> {

    private final Context context;
    /**
     * Kept by reference and read on every bind and count, so the owner must notify the adapter
     * after changing this list.
     */
    private final List<SearchBean> data;

    public HotSpotAdapter(Context context, List<SearchBean> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.component_search_hot_spot_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SearchBean bean = data.get(position);
        // The rank is position plus one, so the row at position 0 reads "1", two spaces, then the
        // title.
        holder.title.setText((position + 1) + "  " + bean.getTitle());
        // The listener is set again on each bind, so a recycled row opens the topic it shows now.
        holder.itemView.setOnClickListener(v -> AtyIntent.to(bean.getOpentype(), bean.getParam()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.search_hot_spot_title);
        }
    }
}
