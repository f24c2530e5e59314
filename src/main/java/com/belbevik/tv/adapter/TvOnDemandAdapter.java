/*
 * Binds each on-demand programme row to its title and date, and colours the title by whether its
 * id matches the one last passed to setSelectedId. The on-demand tab sets that id each time the
 * chosen programme changes, and the rows are then rebound so the highlight moves.
 */
package com.belbevik.tv.adapter;

import androidx.core.content.ContextCompat;

import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.tv.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * On-demand list of the TV/radio detail page: each programme's title and date, the one chosen
 * in blue.
 */
public class TvOnDemandAdapter extends BaseQuickAdapter<BroadcastListEntity, BaseViewHolder> {

    /**
     * Id of the highlighted programme; while it is null no row is highlighted.
     */
    private String selectedId;

    public TvOnDemandAdapter() {
        super(R.layout.item_tv_on_demand);
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, BroadcastListEntity item) {
        // A row whose id is null is never highlighted, even while selectedId is null too.
        boolean selected = item.getId() != null && item.getId().equals(selectedId);
        holder.setText(R.id.txt_title, item.getTitle())
                .setText(R.id.txt_date, item.getDate())
                .setTextColor(R.id.txt_title, ContextCompat.getColor(getContext(), selected ? R.color.tv_on_demand_selected : R.color.black_333));
    }
}
