/*
 * Fills a write-off record row with the coupon title, the holder's name and the write-off time to
 * the minute.
 */
package com.belbevik.component_users.adapter;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_users.R;
import com.belbevik.component_users.entity.WriteOffRecordEntity;

/**
 * A write-off record: the coupon, who held it and when it was written off.
 */
public class WriteOffRecordAdapter extends BaseQuickAdapter<WriteOffRecordEntity.InfosBean, BaseViewHolder> {

    public WriteOffRecordAdapter() {
        super(R.layout.item_write_off_record);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WriteOffRecordEntity.InfosBean record) {
        holder.setText(R.id.txt_title, record.getTitle());
        holder.setText(R.id.txt_nickname, record.getNickname());
        // createAt holds seconds while TimeUtils expects milliseconds, hence the factor of 1000:
        // 90 s becomes 90,000 ms before the pattern formats it.
        holder.setText(R.id.txt_time, TimeUtils.millis2String(record.getCreateAt() * 1000L, "yyyy-MM-dd HH:mm"));
    }
}
