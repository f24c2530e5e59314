package com.belbevik.componentothers.adapter;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.componentothers.R;
import com.belbevik.componentothers.bean.PaikeTheme;

/**
 * Snapshot topics as "#name#" labels; an entry without id (the "more" link) shows its name as it
 * is, in the accent colour. The page handles taps.
 */
public class PaikHeadAdapter extends BaseQuickAdapter<PaikeTheme, BaseViewHolder> {

    private final Activity activity;

    public PaikHeadAdapter(int layoutResId, Activity activity) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PaikeTheme item) {
        boolean more = TextUtils.isEmpty(item.getId());
        holder.setText(R.id.paike_head_item_name, more ? item.getCatename() : "#" + item.getCatename() + "#");
        holder.setTextColor(R.id.paike_head_item_name, ContextCompat.getColor(activity,
                more ? R.color.others_paike_head_more : R.color.others_paike_head_text));
    }
}
