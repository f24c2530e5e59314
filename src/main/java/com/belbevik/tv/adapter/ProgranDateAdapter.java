/*
 * Shows one date cell per ProgranDateEntity with its weekday and day number. The color and
 * typeface are chosen by the sign of getTimeState().
 */
package com.belbevik.tv.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.util.SDTypeFaces;
import com.belbevik.tv.R;
import com.belbevik.tv.entity.ProgranDateEntity;

public class ProgranDateAdapter extends BaseQuickAdapter<ProgranDateEntity, BaseViewHolder> {

    public ProgranDateAdapter() {
        super(R.layout.item_program_date);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProgranDateEntity item) {
        TextView txtWeekday = (TextView) holder.getView(R.id.txt_weekday);
        TextView txtDay = (TextView) holder.getView(R.id.txt_day);
        holder.setText(R.id.txt_weekday, item.getWeekday());
        // Appending "" turns the day number into a string. Passing the int alone would select the
        // overload that treats it as a string resource id.
        holder.setText(R.id.txt_day, item.getDay() + "");
        // Zero gets the blue title styling. Negative values get black_999 and positive values get
        // black_333, both with the content typeface. The three checks together cover every int, so
        // every row is restyled.
        if (item.getTimeState() == 0) {
            holder.setTextColorRes(R.id.txt_weekday, R.color.radio_blue);
            holder.setTextColorRes(R.id.txt_day, R.color.radio_blue);
            SDTypeFaces.setTitleTypeface(txtWeekday);
            SDTypeFaces.setTitleTypeface(txtDay);
        } else if (item.getTimeState() < 0) {
            holder.setTextColorRes(R.id.txt_weekday, R.color.black_999);
            holder.setTextColorRes(R.id.txt_day, R.color.black_999);
            SDTypeFaces.setContentTypeface(txtWeekday);
            SDTypeFaces.setContentTypeface(txtDay);
        } else if (item.getTimeState() > 0) {
            holder.setTextColorRes(R.id.txt_weekday, R.color.black_333);
            holder.setTextColorRes(R.id.txt_day, R.color.black_333);
            SDTypeFaces.setContentTypeface(txtWeekday);
            SDTypeFaces.setContentTypeface(txtDay);
        }

    }

}
