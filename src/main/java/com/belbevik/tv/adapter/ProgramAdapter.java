package com.belbevik.tv.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.tv.R;
import com.belbevik.tv.entity.ProgramEntity;

/**
 * A channel's schedule on the TV/radio list page: start time and name; the programme on air
 * (isplay 1) is blue and marked as playing, played ones (2) dark, later ones grey.
 */
public class ProgramAdapter extends BaseQuickAdapter<ProgramEntity.BodyEntity, BaseViewHolder> {

    public ProgramAdapter() {
        super(R.layout.item_program);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProgramEntity.BodyEntity item) {
        holder.setText(R.id.txt_title, item.getStart_time() + "   " + item.getName());
        holder.setGone(R.id.txt_playing, item.getIsplay() != 1);
        holder.setTextColorRes(R.id.txt_title, item.getIsplay() == 1 ? R.color.radio_blue
                : item.getIsplay() == 2 ? R.color.black_333 : R.color.black_999);
    }
}
