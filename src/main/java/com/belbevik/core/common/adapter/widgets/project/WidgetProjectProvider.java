/*
 * Renders a horizontally scrolling strip of image cards, with optional titles, for one
 * CommonListBean widget. initWidgetRecycleView colours the list background from bg_color and
 * builds a ReproterAdapter from the widget's size, title, dimension, alignment and auto-scroll
 * settings. It then hands that adapter the items read as WidgetAdMoreBean. ReproterAdapter.convert
 * sizes each card's image from the size code and the device model, loads it with Glide, sends taps
 * to AtyIntent.jumpTo and lays out the title.
 */
package com.belbevik.core.common.adapter.widgets.project;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.CoreStringType;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetSlideProvider;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.common.adapter.widgets.ad.WidgetAdMoreBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class WidgetProjectProvider extends BaseWidgetSlideProvider<CommonListBean> {

    @Override
    public void convert(BaseViewHolder helper, CommonListBean item) {
        super.convert(helper, item);
    }

    @Override
    public int getItemViewType() {
        // Type number this provider is matched by in the multi-type adapter; widgets of type 20
        // are bound here.
        return 20;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean item) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recycleView, TextView tvTitle, TextView tvMore, CommonListBean item) {
        List<WidgetAdMoreBean> list = item.getItems(WidgetAdMoreBean.class);
        // A bg_color that is null, or that Color.parseColor cannot read, falls back to
        // colorRecycleBack.
        if (item.getBg_color() != null) {
            try {
                recycleView.setBackgroundColor(Color.parseColor(item.getBg_color()));
            } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                recycleView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRecycleBack));
            }
        } else
            recycleView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRecycleBack));
        // Settings are copied into the adapter when it is built, so a later change to item reaches
        // the cards only when this method runs again and builds a new adapter.
        ReproterAdapter adapter = new ReproterAdapter(R.layout.core_layout_widget_project_adapter,
                item.getSize(),item.getShow_title(),
                item.getTitle_line(), item.getWidth(),
                item.getHeight(), item.getAuto_scroll());
        Log.e("qwh", item.getCatename() + "+++" + adapter.toString());
        // Alignment is set before the adapter is attached and given data, so the first convert
        // pass already reads it.
        adapter.setAlignment(item.getAlignment());
        recycleView.setAdapter(adapter);
        adapter.setNewInstance(list);
    }

    /**
     * Child adapter for the strip; every card reads the same size, title and scroll settings held
     * in these fields.
     */
    private class ReproterAdapter extends BaseWidgetChildAdapter<WidgetAdMoreBean, BaseViewHolder> {
        /**
         * Size code: "0" uses width and height, "2" large, "3" medium, and "1" or any other value
         * small.
         */
        private String mSize;

        public void setAlignment(String alignment) {
            this.alignment = alignment;
        }

        private String alignment;
        private String showTitle;
        /**
         * Maximum number of title lines; convert replaces values below 1 with 2.
         */
        private int titleNumber;
        /**
         * Width and height in dp, read only for size "0"; zero or a negative value picks 250 by 95
         * dp.
         */
        private int width;
        private int height;
        private String autoScroll;

        ReproterAdapter(int layoutResId, String size, String show_title, int title_number, int width, int height, String auto_scroll) {
            super(layoutResId);
            mSize = size;
            showTitle = show_title;
            titleNumber = title_number;
            this.width = width;
            this.height = height;
            this.autoScroll = auto_scroll;
        }

        @Override
        protected void convert(BaseViewHolder helper, WidgetAdMoreBean item) {
            TextView tvName = (TextView) helper.getView(R.id.adapter_tv);
            // Models listed in CoreStringType.deviceModel get 28sp text and their own image sizes
            // below; other devices get 14sp.
            if (CoreStringType.deviceModel.contains(Build.MODEL)) {
                tvName.setTextSize(28);
            } else {
                tvName.setTextSize(14);
            }
            // An empty or null short title falls back to the full title.
            String title = TextUtils.isEmpty(item.getShort_title()) ? item.getTitle() : item.getShort_title();
            FrameLayout.LayoutParams frameLayoutParams = null;
            switch (mSize) {
                case "0":
                    //自定义
                    if (!CoreStringType.deviceModel.contains(Build.MODEL)) {
                        // Example: width 100 and height 40 give dp2px(100) by dp2px(40), while
                        // width 0 gives 250 dp wide.
                        frameLayoutParams = new FrameLayout.LayoutParams(
                                width <= 0 ? SizeUtils.dp2px(250) : SizeUtils.dp2px(width),
                                height <= 0 ? SizeUtils.dp2px(95) : SizeUtils.dp2px(height));
                    } else {
                        // On listed models a positive width or height is multiplied by three after
                        // the dp conversion, so 100 dp at density 2 becomes 600 px; non-positive
                        // values still fall back to 250 and 95 dp.
                        frameLayoutParams = new FrameLayout.LayoutParams(
                                width <= 0 ? SizeUtils.dp2px(250) : SizeUtils.dp2px(width) * 3,
                                height <= 0 ? SizeUtils.dp2px(95) : SizeUtils.dp2px(height) * 3);
                    }
                    break;
                case "2":
                    //大
                    if (CoreStringType.deviceModel.contains(Build.MODEL)) {
                        // Sized from the screen: a 1080 px wide screen gives 712 px wide (1080 ×
                        // 0.66 = 712.8, truncated) and 284 px high (712 × 0.4 = 284.8).
                        int width = (int) (ScreenUtils.getScreenWidth() * 0.66);
                        frameLayoutParams = new FrameLayout.LayoutParams(width, (int) (width * 0.4));
                    } else {
                        frameLayoutParams = new FrameLayout.LayoutParams(AutoSizeUtils.dp2px(getContext(), 250), AutoSizeUtils.dp2px(getContext(), 95));
                    }
                    break;
                case "3":
                    //中
                    if (CoreStringType.deviceModel.contains(Build.MODEL)) {
                        // On listed models the medium card takes 40% of the screen width with a
                        // 0.6 height ratio, so 1080 px gives 432 by 259.
                        int width = (int) (ScreenUtils.getScreenWidth() * 0.4);
                        frameLayoutParams = new FrameLayout.LayoutParams(width, (int) (width * 0.6));
                    } else {
                        frameLayoutParams = new FrameLayout.LayoutParams(AutoSizeUtils.dp2px(getContext(), 138), AutoSizeUtils.dp2px(getContext(), 83));
                    }
                    break;
                case "1":
                default:
                    //小
                    if (CoreStringType.deviceModel.contains(Build.MODEL)) {
                        // Same 40% width as medium but half as tall: 1080 px gives 432 by 216.
                        int width = (int) (ScreenUtils.getScreenWidth() * 0.4);
                        frameLayoutParams = new FrameLayout.LayoutParams(width, (int) (width * 0.5));
                    } else {
                        frameLayoutParams = new FrameLayout.LayoutParams(AutoSizeUtils.dp2px(getContext(), 138), AutoSizeUtils.dp2px(getContext(), 67));
                    }
                    break;
            }

            helper.getView(R.id.adapter_iv).setLayoutParams(frameLayoutParams);
            Glide.with(getContext())
                    .load(item.getImage())
                    .placeholder(R.drawable.img_loading_186x135)
                    .into((ImageView) helper.getView(R.id.adapter_iv));
            // A tap anywhere on the card passes this bean to AtyIntent.jumpTo.
            helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(item);
                }
            });

            // showTitle "0" hides the title; any other value, null included, shows it.
            if ("0".equals(showTitle)) {
                tvName.setVisibility(View.GONE);
            } else {
                tvName.setVisibility(View.VISIBLE);
                int count;
                if (titleNumber < 1)
                    count = 2;
                else count = titleNumber;
                // Reserves height for count lines: with a 40 px line height and 28 px text size,
                // (80 − 28) × 2 = 104 px for two lines.
                tvName.setMinHeight(((int) (tvName.getLineHeight() * 2 - tvName.getTextSize())) * count);
                tvName.setMaxLines(count);
                tvName.setEllipsize(TextUtils.TruncateAt.END);
                helper.setText(R.id.adapter_tv, title);
                // alignment "1" left-aligns the title; any other value centres it horizontally.
                boolean isLeft = "1".equals(alignment);
                tvName.setGravity(!isLeft ? Gravity.CENTER_HORIZONTAL : Gravity.LEFT);
            }

            Log.e("qwhh","helper.getBindingAdapterPosition():"+helper.getBindingAdapterPosition());
            // With autoScroll "0", setLeftSpace is applied only to the card bound at position 0.
            if ("0".equals(autoScroll) && helper.getBindingAdapterPosition() == 0) {
                setLeftSpace(helper.getView(R.id.parent));
            }
        }
    }
}
