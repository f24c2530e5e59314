/*
 * Binds one category row, with its name and colours taken from isSelect. The adapter keeps no
 * selection of its own, so moving the selection means changing both items' flags and notifying
 * them.
 */
package com.belbevik.componentsubscibe.addsub;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.componentsubscibe.R;
import com.belbevik.componentsubscibe.rank.RankTitle;

/**
 * Category column of the add-subscription screen; the selected category is drawn highlighted.
 */
public class AddSubsTitleAdapter extends BaseQuickAdapter<RankTitle, BaseViewHolder> {

    public AddSubsTitleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RankTitle item) {
        holder.setText(R.id.add_subs_title_name, item.getName());
        // Selected rows get primary-coloured text on white, and the others grey text on the layout
        // background.
        holder.setTextColor(R.id.add_subs_title_name, ContextCompat.getColor(getContext(),
                item.isSelect() ? R.color.primary : R.color.black_999));
        holder.itemView.setBackgroundColor(ContextCompat.getColor(getContext(),
                item.isSelect() ? android.R.color.white : R.color.bg_layout));
    }
}
