/*
 * Binds coupon entities to ticket cards, choosing the labels, backgrounds, title colour and the
 * colour or greyscale of the image from the coupon kind, the item state and the end date. A card
 * shows either the remote thumbnail or a large currency amount in a background panel. Kind 1
 * coupons follow the item state (usable, used, expired), and usable ones are also checked against
 * the clock. Any other kind is treated as an exchange ticket, styled only by whether its end date
 * has passed. Expired and used cards get grey backgrounds, the grey filter and a visible side
 * marker; active cards get the colour filter restored.
 */
package com.belbevik.component_users.adapter;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_users.R;
import com.belbevik.component_users.entity.CardTicketEntity;

public class NewCardTicketAdapter extends BaseQuickAdapter<CardTicketEntity, BaseViewHolder> {
    /**
     * The row layout id comes from the caller, so that layout must contain every view id looked up
     * in convert.
     */
    public NewCardTicketAdapter(int layoutrestId) {
        super(layoutrestId);
    }

    /**
     * Fixed button and tag labels for used, expired, coupon, exchange, use and view-code.
     */
    private static final String TS_USED = "已使用";//已使用
    private static final String TS_GONE = "已过期";//已过期
    private static final String TS_CARD = "优惠券";//优惠券
    private static final String TS_CODE = "兑换券";//兑换券
    private static final String TS_USE = "去使用";//去使用
    private static final String TS_TICKET = "查看券码";//查看券码

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CardTicketEntity item) {
        //黑白图
        ColorMatrix cm = new ColorMatrix();
        ColorMatrix cm1 = new ColorMatrix();
        // Saturation 0 gives a greyscale filter; saturation 1 leaves colours unchanged and is used
        // to undo the grey on recycled views.
        cm.setSaturation(0);
        cm1.setSaturation(1);

        ColorMatrixColorFilter greyMatrix = new ColorMatrixColorFilter(cm); //变成灰白图
        ColorMatrixColorFilter colorMatrix = new ColorMatrixColorFilter(cm1);//还原彩色图

        TextView item_delete = helper.getView(R.id.card_ticket_item_delete);//半圆
        TextView item_title = helper.getView(R.id.card_ticket_item_title);//标题
        TextView item_tag = helper.getView(R.id.card_ticket_item_tag);//标签（优惠券  兑换券）
        TextView item_btn = helper.getView(R.id.card_ticket_item_btn);//按钮（去使用   查看券码）
        RelativeLayout item_imagelayout = helper.getView(R.id.card_ticket_item_imagelayout);//背景图
        TextView item_count = helper.getView(R.id.card_ticket_item_count);//背景图里面就是数字
        ImageView item_image = helper.getView(R.id.card_ticket_item_image);//背景图（后台给的图）
        //上面那张图和文字。只要有一个显示出来就行了
        CardTicketEntity.CouponBean couponBean = item.getCoupon();
        int coupon_kind = couponBean.getCoupontype();//看是兑换券还是优惠券  1是优惠券  其他是兑换券
        String imageUrl = couponBean.getThumb();//背景图网址
        //设置背景图
        if (!TextUtils.isEmpty(imageUrl)) {//没有数字
            item_imagelayout.setVisibility(View.GONE);
            item_image.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(imageUrl).into(item_image);
        } else {//有数字
            item_imagelayout.setVisibility(View.VISIBLE);
            item_image.setVisibility(View.GONE);
            String itemCount = couponBean.getAmount();//数字
            // The amount is prefixed with a currency sign and sized in two spans; for amount "50"
            // the text "￥50" has length 3, so index 0 to 1 gets 20sp and 1 to 3 gets 27sp.
            SpannableStringBuilder spannableString = new SpannableStringBuilder("￥" + itemCount);

            AbsoluteSizeSpan oneSpan = new AbsoluteSizeSpan(SizeUtils.sp2px(20));//为第一个字符设置大小
            spannableString.setSpan(oneSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            AbsoluteSizeSpan otherSpan = new AbsoluteSizeSpan(SizeUtils.sp2px(27));//为其余字符设置大小
            // The second span runs to the builder's current length, so amounts of any length are
            // covered.
            spannableString.setSpan(otherSpan, 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            item_count.setText(spannableString);
        }
        item_title.setText(couponBean.getTitle());//标题
        // The deadline text is the raw end-date string passed into a formatted string resource.
        helper.setText(R.id.card_ticket_item_time, getContext().getResources().getString(R.string.ticket_deadline, couponBean.getEnddate()));//失效时间
        //1是优惠券  其他是兑换券
        if (1 == coupon_kind) {
            item_tag.setText(TS_CARD);//标签
            // The state comes from the item itself, unlike CardTicketAdapter, which uses one mode
            // for all rows.
            int state = item.getState();
            //1 可使用
            //2 已使用
            //3 已过期
            switch (state) {
                case 1:
                    // A coupon in the usable state can still show as expired when the clock has
                    // passed its end date.
                    long endDate = TimeUtils.string2Millis(couponBean.getEnddate(), "yyyy-MM-dd HH:mm");
                    if (System.currentTimeMillis() > endDate) {//已过期

                        item_image.setColorFilter(greyMatrix);//图片灰白
                        // Invalidate forces the image to redraw with the newly set filter.
                        item_image.invalidate();
                        item_btn.setText(TS_GONE);//按钮
                        item_imagelayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.card_ticket_item_image2));//背景图
                        item_title.setTextColor(ContextCompat.getColor(getContext(), R.color.black_555));
                        item_btn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.card_ticket_item_btn_back_gray));//按钮背景
                        item_delete.setVisibility(View.VISIBLE);
                    } else {//没有过期，可使用
                        // The colour filter is set explicitly because a recycled view may still
                        // carry the grey filter from an expired or used card.
                        item_image.setColorFilter(colorMatrix);  //构造彩色图
                        item_image.invalidate();
                        item_delete.setVisibility(View.GONE);
                        item_imagelayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.card_ticket_item_image));
                        //去使用
                        item_btn.setText(TS_USE);
                        item_title.setTextColor(ContextCompat.getColor(getContext(), R.color.black_333));
                        item_btn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.card_ticket_item_btn_back));

                    }
                    break;
                case 2://已使用
                    // Used coupons share the expired look except for the button label.
                    item_image.setColorFilter(greyMatrix);
                    item_image.invalidate();
                    item_delete.setVisibility(View.VISIBLE);
                    item_imagelayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.card_ticket_item_image2));//背景图
                    item_btn.setText(TS_USED);//已使用
                    item_title.setTextColor(ContextCompat.getColor(getContext(), R.color.black_555));
                    item_btn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.card_ticket_item_btn_back_gray));
                    break;
                case 3://已过期
                    item_image.setColorFilter(greyMatrix);//图片灰白
                    item_image.invalidate();
                    item_btn.setText(TS_GONE);
                    item_imagelayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.card_ticket_item_image2));
                    item_title.setTextColor(ContextCompat.getColor(getContext(), R.color.black_555));
                    item_btn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.card_ticket_item_btn_back_gray));
                    item_delete.setVisibility(View.VISIBLE);
                    break;
            }
        } else {//兑换券
            item_tag.setText(TS_CODE);//标签
            // Exchange tickets ignore the item state; only the end date compared with the current
            // time picks expired or active styling.
            long endDate = TimeUtils.string2Millis(couponBean.getEnddate(), "yyyy-MM-dd HH:mm");
            if (System.currentTimeMillis() > endDate) {//已过期
                item_image.setColorFilter(greyMatrix);//图片灰白
                item_image.invalidate();
                item_btn.setText(TS_GONE);//按钮
                item_delete.setVisibility(View.VISIBLE);
                item_imagelayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.card_ticket_item_image2));//背景图
                item_btn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.card_ticket_item_btn_back_gray));//按钮背景
                item_title.setTextColor(ContextCompat.getColor(getContext(), R.color.black_555));
            } else {//未过期
                item_image.setColorFilter(colorMatrix);  //构造彩色图
                item_image.invalidate();
                item_delete.setVisibility(View.GONE);
                item_imagelayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.card_ticket_item_image));
                item_btn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.card_ticket_item_btn_back));
                // Active exchange tickets offer viewing the code instead of a use action.
                item_btn.setText(TS_TICKET);//查看券码
                item_title.setTextColor(ContextCompat.getColor(getContext(), R.color.black_333));
            }
        }
    }
}
