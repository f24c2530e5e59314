/*
 * Binds the video and live items of one horizontally scrolling widget row. The provider builds
 * this adapter with a style and custom dimensions, then sets title visibility and alignment before
 * any data arrives. For each item, convert picks text sizes by device model and reshapes the
 * thumbnail with a ConstraintSet according to style. It then loads the poster with Glide, fills in
 * the title and play count, and shows a coloured state badge only for "live" items. The badge's
 * base size is cached in a view tag so that binding a recycled view again never keeps enlarging
 * it.
 */
package com.belbevik.core.common.adapter.widgets.zuishipin;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.CoreStringType;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.NumberUtil;
import com.tencent.mmkv.MMKV;

public class WidgetZuiShiPinChildAdapter extends BaseWidgetChildAdapter<WidgetZuiShiPinBean, BaseViewHolder> {
    //可见屏幕的宽度
    private final int mScreenWidth = ScreenUtils.getScreenWidth();
    /**
     * Chooses the layout branch in convert; any unrecognised value falls into the default branch,
     * which repeats "row".
     */
    private String style;
    /**
     * Font setting from MMKV key "fontModel", 16 when unset; only values above 16 enlarge the live
     * badge, by that many pixels.
     */
    int font;
    private String showTitle;
    String alignment;
    private String mSize;
    /**
     * Width and height in dp, read only by the "custom" style.
     */
    private int width;
    private int height;

    public WidgetZuiShiPinChildAdapter(int layoutResId, String  style, String mSize, int width, int height) {
        super(layoutResId);
        this.style = style;
        font = MMKV.defaultMMKV().decodeInt("fontModel", 16);
        this.mSize = mSize;
        this.width = width;
        this.height = height;
    }

    /**
     * Only the exact string "0" hides item titles; any other value, including null, shows them.
     */
    public void setShowTitle(String showTitle){
        this.showTitle = showTitle;
    }

    /**
     * Only "1" left-aligns titles; anything else, including null, centres them.
     */
    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

    @Override
    protected void convert(BaseViewHolder helper, final WidgetZuiShiPinBean widgetZuiShiPinBean) {
        ImageView thumbImageView = helper.getView(R.id.widget_zuishipin_jump_img);
        ImageView widget_zuishipin_bofang = helper.getView(R.id.widget_zuishipin_bofang);
        TextView widget_zuishipin_jump_title = helper.getView(R.id.widget_zuishipin_jump_title);
        TextView widget_zuishipin_item_play_status = helper.getView(R.id.widget_zuishipin_status);
        TextView widget_zuishipin_item_play_count = helper.getView(R.id.widget_zuishipin_item_play_count);
        // Models listed in CoreStringType.deviceModel get exactly double the normal text sizes
        // (28/24/22 instead of 14/12/11).
        if (CoreStringType.deviceModel.contains(Build.MODEL)) {
            widget_zuishipin_jump_title.setTextSize(28);
            widget_zuishipin_item_play_status.setTextSize(24);
            widget_zuishipin_item_play_count.setTextSize(22);
        } else {
            widget_zuishipin_jump_title.setTextSize(14);
            widget_zuishipin_item_play_status.setTextSize(12);
            widget_zuishipin_item_play_count.setTextSize(11);
        }
        ConstraintLayout constraintLayout = helper.getView(R.id.constraintLayout);
        switch (style) {
            case "row": {
                // Cloning copies the layout's current constraints, so only the image ratio
                // changes; "h,138:84" derives height from width, so a 432 px wide image is about
                // 263 px tall.
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(constraintLayout);
                constraintSet.setDimensionRatio(R.id.widget_zuishipin_jump_img, "h,138:84");
                constraintSet.applyTo(constraintLayout);
                initWidgetSize(helper, mScreenWidth * 4 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
                widget_zuishipin_bofang.setImageResource(R.drawable.zui_play_horizontal);
                break;
            }
            case "column": {
                // Keeps the ratio and play icon defined in the layout resource itself.
                initWidgetSize(helper, mScreenWidth * 3 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
            }
            case "column-wide": {
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(constraintLayout);
                // This ratio makes the image taller than wide, e.g. 432 px wide gives about 614 px
                // tall.
                constraintSet.setDimensionRatio(R.id.widget_zuishipin_jump_img, "h,135:192");
                constraintSet.applyTo(constraintLayout);
                initWidgetSize(helper, mScreenWidth * 4 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
                widget_zuishipin_bofang.setImageResource(R.drawable.zui_play_horizontal);
                break;
            }
            case "custom": {
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(constraintLayout);
                //设置宽高
                constraintSet.constrainWidth(R.id.widget_zuishipin_jump_img, SizeUtils.dp2px(width));
                constraintSet.constrainHeight(R.id.widget_zuishipin_jump_img, SizeUtils.dp2px(height));
                constraintSet.applyTo(constraintLayout);
                initWidgetSize(helper, SizeUtils.dp2px(width), ViewGroup.LayoutParams.WRAP_CONTENT);
                widget_zuishipin_bofang.setImageResource(R.drawable.zui_play_horizontal);
                break;
            }
            default: { //与 row 相同
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(constraintLayout);
                constraintSet.setDimensionRatio(R.id.widget_zuishipin_jump_img, "h,138:84");
                constraintSet.applyTo(constraintLayout);
                initWidgetSize(helper, mScreenWidth * 4 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
                widget_zuishipin_bofang.setImageResource(R.drawable.zui_play_horizontal);
                break;
            }
        }
        // CenterCrop runs before RoundedCorners(6), so the 6 px corners are cut on the already
        // cropped bitmap.
        Glide.with(getContext())
                .load(widgetZuiShiPinBean.getPoster())
                .transform(new CenterCrop(), new RoundedCorners(6))
                .into(thumbImageView);
        widget_zuishipin_jump_title.setVisibility("0".equals(showTitle) ? View.GONE : View.VISIBLE);
        // Prefers the short title and falls back to the full title when the short one is null or
        // empty.
        widget_zuishipin_jump_title.setText(TextUtils.isEmpty(widgetZuiShiPinBean.getShort_title()) ? widgetZuiShiPinBean.getTitle() : widgetZuiShiPinBean.getShort_title());
        widget_zuishipin_jump_title.setGravity("1".equals(alignment) ? Gravity.LEFT : Gravity.CENTER_HORIZONTAL);
        widget_zuishipin_item_play_count.setText(NumberUtil.formatNum(widgetZuiShiPinBean.getPv()));
        // Comparing after the null check avoids a crash on items without a type; only "live" items
        // show the badge.
        if (widgetZuiShiPinBean.getType() != null && widgetZuiShiPinBean.getType().equals("live")) {
            // Passing false shows the badge; non-live items hide it in the else branch.
            helper.setGone(R.id.widget_zuishipin_status, false);
            //改变背景颜色
            initLiveStatus(widget_zuishipin_item_play_status, widgetZuiShiPinBean.getLivestate());
            if (font > 16) {
                ViewGroup.LayoutParams layoutParams = widget_zuishipin_item_play_status.getLayoutParams();
                // The tag holds the badge's original size from its first enlargement, so each
                // rebind adds font to the base size, e.g. base 40x20 with font 18 always gives
                // 58x38, never 76x56.
                int[] baseSize = (int[]) widget_zuishipin_item_play_status.getTag(R.id.widget_zuishipin_status);
                if (baseSize == null) {
                    baseSize = new int[]{layoutParams.width, layoutParams.height};
                    widget_zuishipin_item_play_status.setTag(R.id.widget_zuishipin_status, baseSize);
                }
                //根据 MMKV 的值 动态变更宽高
                layoutParams.height = baseSize[1] + font;
                layoutParams.width = baseSize[0] + font;
                widget_zuishipin_item_play_status.setLayoutParams(layoutParams);
            }
        } else {
            helper.setGone(R.id.widget_zuishipin_status, true);
        }
        // A new listener is set on every bind so that a recycled view opens the item it currently
        // shows.
        thumbImageView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.jumpTo(widgetZuiShiPinBean);
            }
        });
        View getView = helper.getView(R.id.parent);
        // Left spacing needs both the data index and the adapter position to be 0; every other
        // item gets setNoneSpace.
        int dataPosition = getItemPosition(widgetZuiShiPinBean);
        int absolutePosition = helper.getBindingAdapterPosition();
        if (absolutePosition == 0 && dataPosition == 0) {
            setLeftSpace(getView);
        } else {
            setNoneSpace(getView);
        }
    }

    private void initLiveStatus(TextView textView, int type) {
        // mutate gives this view its own drawable, so recolouring one badge does not change others
        // that share the background; the cast requires the background to be a GradientDrawable.
        GradientDrawable gradientDrawable = (GradientDrawable) textView.getBackground().mutate();
        //1预告 2直播中 3结束 4回放 其他透明
        switch (type) {
            case 1:
                textView.setText("预告");
                gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.live_not_start_des));
                break;
            case 2:
                textView.setText("直播中");
                gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.live_ing_des));
                break;
            case 3:
                textView.setText("结束");
                gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.live_end_des));
                break;
            case 4:
                textView.setText("回放");
                gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.live_review_des));
                break;
            // Unknown states clear the colour and the badge text.
            default:
                textView.setText("");
                gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.transparent));
                break;
        }
    }

}
