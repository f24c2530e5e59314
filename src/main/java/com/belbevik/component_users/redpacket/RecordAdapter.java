/*
 * Fills a red-packet or cash-out record row, as CashOutRecordFragment lists them, with title,
 * amount and time.
 */
package com.belbevik.component_users.redpacket;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_users.R;

/**
 * A red-packet or cash-out record: what for, the amount and the time.
 */
public class RecordAdapter extends BaseQuickAdapter<RedPacketEntity.ListsBean, BaseViewHolder> {

    public RecordAdapter() {
        super(R.layout.item_red_packet_record);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RedPacketEntity.ListsBean record) {
        holder.setText(R.id.txt_title, record.getTitle());
        // The amount is shown as the string received, so a cash-out's negative sign stays as it
        // is.
        holder.setText(R.id.txt_money, record.getMoney());
        // Seconds times 1000 give the milliseconds TimeUtils formats, e.g. 60 s becomes 60,000 ms.
        holder.setText(R.id.txt_time, TimeUtils.millis2String(record.getCreateAt() * 1000L, "yyyy-MM-dd HH:mm"));
    }
}
