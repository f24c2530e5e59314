/*
 * Binds coupon entities to ticket rows whose look depends on one adapter-wide mode rather than on
 * each item. Mode 1 shows a "use" label, or an expired badge once the coupon's end date has
 * passed, plus a warning badge when under a day remains. Mode 2 shows every row greyed with a used
 * icon. After the mode-specific styling, each row shows either the coupon's thumbnail image or its
 * amount/tag text group, depending on whether a thumbnail URL is present.
 */
package com.belbevik.component_users.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_users.R;
import com.belbevik.component_users.entity.CardTicketEntity;

public class CardTicketAdapter extends BaseQuickAdapter<CardTicketEntity, BaseViewHolder> {

    /**
     * Display mode read by convert for every row: 1 means usable (expiry checked per item), 2
     * means used; any other value skips the mode-specific styling.
     */
    private int state;

    public CardTicketAdapter() {
        super(R.layout.item_card_ticket);
    }

    /**
     * A mode change restyles rows that are already bound, so the whole list is rebound instead of
     * a single item.
     */
    public void setState(int state) {
        this.state = state;
        notifyDataSetChanged();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(@NonNull BaseViewHolder helper, CardTicketEntity item) {
        CardTicketEntity.CouponBean couponBean = item.getCoupon();
        helper.setText(R.id.txt_ticket_num, couponBean.getAmount());
        helper.setText(R.id.txt_ticket_type, couponBean.getTag());
        helper.setText(R.id.txt_title, couponBean.getTitle());
        // The deadline line comes from a formatted string resource that takes the raw end-date
        // string as its argument.
        helper.setText(R.id.txt_deadline, getContext().getResources().getString(R.string.ticket_deadline, couponBean.getEnddate()));
        switch (state) {
            case 1://可使用
                setTextViewColor(helper, R.color.ticket_title, R.color.black_333);
                // The end date must follow this exact pattern; the parsed milliseconds are
                // compared with the current clock on every bind.
                long endDate = TimeUtils.string2Millis(couponBean.getEnddate(), "yyyy-MM-dd HH:mm");
                if (System.currentTimeMillis() > endDate) {//已过期
                    helper.setGone(R.id.txt_use, true);
                    helper.setGone(R.id.img_use, false);
                    helper.setGone(R.id.img_expire, false);
                    helper.setImageResource(R.id.img_expire, R.drawable.ic_expired_2);
                    helper.setImageResource(R.id.img_use, R.drawable.ic_expired);
                    ImageView imgUse = helper.getView(R.id.img_use);
                    imgUse.setContentDescription("已过期");
                } else {//未过期 || 即将过期一天内
                    helper.setGone(R.id.txt_use, false);
                    helper.setGone(R.id.img_use, true);

                    // The threshold is 24*60*60*1000 = 86,400,000 ms; for example, 30 minutes left
                    // gives 1,800,000 ms, which is below it, so the will-expire badge appears.
                    if (endDate - System.currentTimeMillis() < 24 * 60 * 60 * 1000) {
                        helper.setGone(R.id.img_expire, false);
                        helper.setImageResource(R.id.img_expire, R.drawable.ic_will_expire);
                        ImageView imgExpire = helper.getView(R.id.img_expire);
                        imgExpire.setContentDescription("即将过期");
                    } else {
                        // The badge is hidden explicitly because a recycled row may still show it
                        // from an earlier binding.
                        helper.setGone(R.id.img_expire, true);
                    }
                }
                break;
            case 2:
                helper.setGone(R.id.txt_use, true);
                helper.setGone(R.id.img_use, false);
                helper.setImageResource(R.id.img_use, R.drawable.ic_used);
                helper.setGone(R.id.img_expire, true);
                // Amount, tag and title all take the divider colour, so a used ticket looks muted.
                setTextViewColor(helper, R.color.divider_line, R.color.divider_line);
                break;
        }

        // Either the thumbnail or the amount/tag group is shown, never both; an empty or null
        // thumb falls back to the text group.
        if (TextUtils.isEmpty(couponBean.getThumb())) {
            helper.setGone(R.id.group_ticket, false);
            helper.setGone(R.id.img_coupon, true);
        } else {
            helper.setGone(R.id.group_ticket, true);
            helper.setGone(R.id.img_coupon, false);
            Glide.with(getContext()).load(couponBean.getThumb()).into((ImageView) helper.getView(R.id.img_coupon));
        }

    }

    /**
     * The first colour goes to the amount and tag, the second to the title, so callers can style
     * the title separately.
     */
    private void setTextViewColor(@NonNull BaseViewHolder helper, int colorValue, int titleColor) {
        helper.setTextColorRes(R.id.txt_ticket_num, colorValue);
        helper.setTextColorRes(R.id.txt_ticket_type, colorValue);
        helper.setTextColorRes(R.id.txt_title, titleColor);
    }

}
