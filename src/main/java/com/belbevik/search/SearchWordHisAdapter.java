/*
 * Shows search-history keywords in list order and reports a tapped keyword by setting
 * searchWordHisMutableLiveData. The owner can replace the whole list through setHisData, which
 * redraws every row.
 */
package com.belbevik.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.component_search.R;
import com.belbevik.search.histroydao.HistoryData;

import java.util.List;

/**
 * The searched keywords; a tapped one goes to searchWordHisMutableLiveData.
 */
public class SearchWordHisAdapter extends RecyclerView.Adapter<SearchWordHisAdapter.Holder> {

    /**
     * Set with setValue from a click, so it changes on the main thread. Tapping the same keyword
     * twice notifies observers both times.
     */
    public final MutableLiveData<String> searchWordHisMutableLiveData = new MutableLiveData<>();

    private final Context context;
    /**
     * Not final because setHisData swaps it; a null list shows as no rows.
     */
    private List<HistoryData> data;

    public SearchWordHisAdapter(Context context, List<HistoryData> data) {
        this.context = context;
        this.data = data;
    }

    public void setHisData(List<HistoryData> data) {
        this.data = data;
        // The new list is not compared with the old one, so every row is redrawn.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.component_search_history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The keyword is captured at bind time, so the listener sends the word the row shows now,
        // even after recycling.
        String keyWord = data.get(position).getKeyWord();
        holder.keyWord.setText(keyWord);
        holder.itemView.setOnClickListener(v -> searchWordHisMutableLiveData.setValue(keyWord));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before history is loaded.
        return data == null ? 0 : data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView keyWord;

        Holder(View itemView) {
            super(itemView);
            keyWord = itemView.findViewById(R.id.search_history_word);
        }
    }
}
