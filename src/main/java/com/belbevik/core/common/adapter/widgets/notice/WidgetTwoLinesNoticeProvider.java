/*
 * Binds the two-line notice widget. The background is chosen by ext_bg_color, and a "type-2"
 * display style draws a rounded colored card and hides the icon and divider lines. The ViewFlipper
 * is stopped, cleared and refilled with one view per item on each bind. Each item's leading dot is
 * positioned after layout, once its text's line count is known. Flipping starts only when there is
 * more than one item.
 */
package com.belbevik.core.common.adapter.widgets.notice;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.CoreStringType;
import com.belbevik.core.R;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.SDTypeFaces;

import java.util.List;

/**
 * 两行轮播组件
 */
public class WidgetTwoLinesNoticeProvider extends BaseItemProvider<WidgetNoticeList> {


    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_two_lines_notice;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, WidgetNoticeList item) {
        ConstraintLayout parent = helper.getView(R.id.parent);
        ConstraintLayout layoutTop = helper.getView(R.id.layout_top);
        View layoutLine = helper.getView(R.id.layout_line);
        String display = item.getDisplay();
        ImageView imgNotice = helper.getView(R.id.img_notice);
        ImageView line = helper.getView(R.id.line);

        // "2" makes the outer, top and divider backgrounds transparent; otherwise the outer is
        // white and the divider uses colorRecycleBack.
        if ("2".equals(item.getExt_bg_color())) {
            parent.setBackgroundColor(Color.TRANSPARENT);
            layoutTop.setBackgroundColor(Color.TRANSPARENT);
            layoutLine.setBackgroundColor(Color.TRANSPARENT);
        } else {
            parent.setBackgroundColor(Color.WHITE);
            layoutLine.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRecycleBack));
        }

        // In type-2 the card color defaults to "#ffffff" when backgroundColor is empty.
        // Color.parseColor throws IllegalArgumentException on a malformed color string.
        if (!TextUtils.isEmpty(display) && "type-2".equals(display)) {
            layoutLine.setVisibility(View.GONE);
            imgNotice.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            String color = "#ffffff";
            if (!TextUtils.isEmpty(item.getBackgroundColor())) {
                color = item.getBackgroundColor();
            }
            GradientDrawable rect = new GradientDrawable();
            rect.setCornerRadius(SizeUtils.dp2px(5));
            rect.setColor(Color.parseColor(color));
            layoutTop.setBackground(rect);
        } else {
            // Clears a rounded background left by an earlier type-2 bind and restores the hidden
            // views, since views are recycled.
            layoutTop.setBackground(null);
            imgNotice.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            layoutLine.setVisibility(View.VISIBLE);
        }
        Glide.with(getContext()).load(item.getIcon()).error(R.drawable.ic_important_news).into(imgNotice);
        item.getDirection();
        List<WidgetNoticeBean> items = item.getItems(WidgetNoticeBean.class);
        ViewFlipper viewFlipper = helper.getView(R.id.view_flipper);
        // Stops and clears before rebuilding, so old children and a running flip do not carry over
        // from a previous bind.
        viewFlipper.stopFlipping();
        viewFlipper.removeAllViews();
        //设置垂直轮播的时间间隔
        viewFlipper.setInAnimation(getContext(), R.anim.notice_in);
        viewFlipper.setOutAnimation(getContext(), R.anim.notice_out);
        viewFlipper.setFlipInterval(item.getFlipInterval());
        // With null items the flipper is left empty and idle.
        if(items == null){
            return;
        }
        for (WidgetNoticeBean bean : items) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.core_marquee_item_vertical, null);
            LinearLayout marquee_item_layout = view.findViewById(R.id.marquee_item_layout);
            ImageView iv_dot = view.findViewById(R.id.iv_dot);
            // These params are captured now and changed later in the posted runnable.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_dot.getLayoutParams();

            TextView txtContent = view.findViewById(R.id.txt_content);
            // The dot is shown only in type-2.
            if (!TextUtils.isEmpty(display) && "type-2".equals(display)) {
                iv_dot.setVisibility(View.VISIBLE);
            }else{
                iv_dot.setVisibility(View.GONE);
            }
            if (CoreStringType.deviceModel.contains(Build.MODEL)) {
                txtContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            } else {
                txtContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            txtContent.setTextColor(getContext().getResources().getColor(R.color.black_333));
            txtContent.setLineSpacing(0,1.1f);
            SDTypeFaces.setTitleTypeface(txtContent);
            if (item.getShow_ellipsis() == 1) {
                txtContent.setEllipsize(TextUtils.TruncateAt.END);
            }
            txtContent.setText(bean.getTitle());

            // Posted so it runs after the TextView has been laid out, when getLayout() is
            // available; a null layout leaves the dot unchanged. Wrapped text gets a top margin of
            // sp2px(15)/2 (integer division) with top gravity so the dot sits by the first line.
            // Single-line text gets zero top margin and centered gravity.
            txtContent.post(new Runnable() {
                @Override
                public void run() {
                    Layout layout = txtContent.getLayout();
                    if(layout != null){
                        if (layout.getLineCount() > 1) {
                            layoutParams.setMargins(SizeUtils.dp2px(3),SizeUtils.sp2px(15)/2, SizeUtils.dp2px(6),0);
                            marquee_item_layout.setGravity(Gravity.TOP);
                        } else {
                            layoutParams.setMargins(SizeUtils.dp2px(3), 0, SizeUtils.dp2px(6), 0);
                            marquee_item_layout.setGravity(Gravity.CENTER_VERTICAL);
                        }
                        iv_dot.setLayoutParams(layoutParams);
                    }

                }
            });

            viewFlipper.addView(view);
            // A tap opens the target from the bean's opentype and param, filtered against double
            // taps.
            txtContent.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.to(bean.getOpentype(),bean.getParam());
                }
            });
        }
        // A single item stays static, since flipping starts only with two or more.
        if (items.size() > 1) {
            viewFlipper.startFlipping();
        }
    }

    @Override
    public int getItemViewType() {
        // Fixed view type under which this provider is registered.
        return 40;
    }
}
