/*
 * Binds the notice widget, which has a background chosen by ext_bg_color and an icon loaded by
 * Glide. A direction of "row" selects a horizontal looping marquee in an AutoPollRecyclerView. Any
 * other direction selects a vertical ViewFlipper holding one inflated TextView per item. The
 * provider passes itself as the AutoPollListener when the marquee starts; its callback does
 * nothing.
 */
package com.belbevik.core.common.adapter.widgets.notice;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.CoreStringType;
import com.belbevik.core.R;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.SDTypeFaces;
import com.belbevik.core.view.marqueenrecycle.AutoPollRecyclerView;
import com.belbevik.core.view.marqueenrecycle.LooperLayoutManager2;
import com.belbevik.core.view.marqueenrecycle.MarqueeAdapter;

import java.util.List;

public class WidgetNoticeProvider extends BaseItemProvider<WidgetNoticeList> implements AutoPollRecyclerView.AutoPollListener {

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_notice;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, WidgetNoticeList item) {
        ConstraintLayout parent = helper.getView(R.id.parent);
        View layoutLine = helper.getView(R.id.layout_line);
        // "2" means transparent background and divider, with the side arrows hidden.
        if ("2".equals(item.getExt_bg_color())) {
            parent.setBackgroundColor(Color.TRANSPARENT);
            layoutLine.setBackgroundColor(Color.TRANSPARENT);
            helper.setVisible(R.id.img_left,false);
            helper.setVisible(R.id.img_right,false);
        } else {
            parent.setBackgroundColor(Color.WHITE);
            layoutLine.setBackgroundColor(ContextCompat.getColor(context, R.color.line_ea));
        }
        ImageView imgNotice = helper.getView(R.id.img_notice);
        // Device models listed in CoreStringType.deviceModel get a 27dp-high, wrap-width icon;
        // other models keep the layout's size. The same list selects 24sp rather than 16sp text in
        // the vertical branch.
        if (CoreStringType.deviceModel.contains(Build.MODEL)) {
            ViewGroup.LayoutParams layoutParams = imgNotice.getLayoutParams();
            layoutParams.height = SizeUtils.dp2px(27);
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            imgNotice.setLayoutParams(layoutParams);
        }
        // Falls back to ic_news if the icon fails to load; CenterInside scales the image down to
        // fit without cropping.
        Glide.with(getContext()).load(item.getIcon()).error(R.drawable.ic_news).transform(new CenterInside()).into(imgNotice);
        String direction = item.getDirection();
        List<WidgetNoticeBean> items = item.getItems(WidgetNoticeBean.class);
        AutoPollRecyclerView recyclerView = helper.getView(R.id.widget_notice_recycle);
        ViewFlipper viewFlipper = helper.getView(R.id.view_flipper);
        Log.i("direction", "convert: "+direction);
        // Only an exact "row" takes the marquee path; null or any other value goes vertical.
        if ("row".equals(direction)) {
            viewFlipper.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The looper layout manager is set horizontal with looping enabled, so the marquee
            // wraps around instead of ending.
            LooperLayoutManager2 looperLayoutManager = new LooperLayoutManager2(context);
            looperLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            looperLayoutManager.setLooperEnable(true);
            recyclerView.setLayoutManager(looperLayoutManager);
            MarqueeAdapter marqueeAdapter = new MarqueeAdapter(item.getFontsize(), item.getBold());
            marqueeAdapter.setNewInstance(items);
            recyclerView.setAdapter(marqueeAdapter);
            marqueeAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // Position indexes the same items list that was given to the adapter.
                    AtyIntent.jumpTo((Object) items.get(position));
                }
            });
            recyclerView.start(this);
        } else {
            recyclerView.setVisibility(View.GONE);
            viewFlipper.setVisibility(View.VISIBLE);
            // The side arrows are hidden in vertical mode.
            helper.setGone(R.id.img_left, true);
            helper.setGone(R.id.img_right, true);
            //设置垂直轮播的时间间隔
            viewFlipper.setInAnimation(getContext(), R.anim.notice_in);
            viewFlipper.setOutAnimation(getContext(), R.anim.notice_out);
            viewFlipper.setFlipInterval(item.getFlipInterval());
            // Clears views from a previous bind so a recycled flipper does not accumulate
            // duplicates.
            viewFlipper.removeAllViews();
            for (WidgetNoticeBean bean : items) {
                // Inflated with no parent; the flipper supplies layout params when the view is
                // added.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.core_marquee_item_vertical, null);
                TextView textView = view.findViewById(R.id.txt_content);
                textView.setMaxLines(1);
                if (CoreStringType.deviceModel.contains(android.os.Build.MODEL)) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                } else {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
                // A bold flag of 1 applies the title typeface.
                if (1 == item.getBold()) {
                    SDTypeFaces.setTitleTypeface(textView);
                }
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.black_333));
                textView.setText(bean.getTitle());
                viewFlipper.addView(view);
                // Ellipsis is applied only when show_ellipsis is 1; otherwise the text is simply
                // cut at one line.
                if (item.getShow_ellipsis() == 1) {
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                }
                // NoDoubleClickListener filters rapid repeat taps before opening the item.
                textView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        AtyIntent.jumpTo(bean);
                    }
                });
            }
            viewFlipper.startFlipping();
        }
    }

    /**
     * Called by AutoPollRecyclerView after start(this); nothing is done here.
     */
    @Override
    public void autoPollListener() {

    }

    @Override
    public int getItemViewType() {
        // Fixed view type under which this provider is registered.
        return 14;
    }
}
