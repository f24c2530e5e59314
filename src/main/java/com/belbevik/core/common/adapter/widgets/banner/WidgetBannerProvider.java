/*
 * Shows an AdBean's items as a looping image carousel configured by the bean. convert reads the
 * radius, indicator, style, background flag and speed, then sets the Banner's padding, indicator
 * kind, indicator margins and timing. Its MyTextBanner adapter shows titles whose bottom padding
 * depends on whether an indicator is shown, and whose alignment comes from the bean. It rounds
 * images only when the radius is above zero. Tapping an image navigates through AtyIntent and logs
 * a banner-click event with the item's title, parameter and position.
 */
package com.belbevik.core.common.adapter.widgets.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.widgets.ad.AdBean;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.SDTypeFaces;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.indicator.RectangleIndicator;

import java.util.List;

public class WidgetBannerProvider extends BaseWidgetProvider<AdBean> {

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_banner;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, AdBean item) {
        // Zero or a negative height falls back to 202 before initWidgetSize. For example, 0
        // becomes 202 and 180 stays 180.
        int width = item.getHeight();
        if (width <= 0) {
            width = 202;
        }
        initWidgetSize(helper, width);
    }

    @Override
    public int getItemViewType() {
        // The view type key for this provider, distinct from 76 and 78 in the other banner
        // providers.
        return 13;
    }


    @Override
    public void convert(BaseViewHolder helper, AdBean data) {
        super.convert(helper, data);
        List<WidgetBannerBean> mWidgetBannerBeans= data.getItems(WidgetBannerBean.class);
        String radius = data.getRadius();
        // A null or empty radius leaves mRadius at 0, which later skips image rounding. A value
        // that is not a number throws NumberFormatException out of convert.
        int mRadius=0;
        if (!TextUtils.isEmpty(radius)){
            mRadius = Integer.parseInt(radius);
        }
        // This one indicator string chooses the indicator below and, through the adapter, the
        // title's bottom padding.
        String indicator = data.getIndicator();
        Banner banner = helper.findView(R.id.banner);
        // Exactly "2" makes the Banner transparent, and any other value, null included, makes it
        // white.
        if ("2".equals(data.getExt_bg_color())) {
            banner.setBackgroundColor(Color.TRANSPARENT);
        } else {
            banner.setBackgroundColor(Color.WHITE);
        }
        banner.setAdapter(new MyTextBanner(mWidgetBannerBeans,context,data,indicator,mRadius, 33, 20));
        // The "flat" style insets the pages by 20 pixels on the left and right. Any other style,
        // null included, sets the padding back to zero.
        if ("flat".equals(data.getStyle())) {
            banner.setPadding(20, 0, 20, 0);
        }else {
            banner.setPadding(0, 0, 0, 0);
        }
        // "dot" gets a circle indicator and "line" a rectangle. "none" removes any indicator. Any
        // other value, including null, falls through to a circle.
        if ("dot".equals(indicator)) {
            banner.setIndicator(new CircleIndicator(context));
            banner.setIndicatorGravity(1);
            banner.setIndicatorNormalColor(ContextCompat.getColor(context, R.color.common_gray));
            banner.setIndicatorSelectedColor(ContextCompat.getColor(context, R.color.white));
        } else if ("line".equals(indicator)) {
            banner.setIndicator(new RectangleIndicator(context));
            banner.setIndicatorGravity(1);
            banner.setIndicatorNormalColor(ContextCompat.getColor(context, R.color.common_gray));
            banner.setIndicatorSelectedColor(ContextCompat.getColor(context, R.color.white));
        } else if (!"none".equals(indicator)) {
            banner.setIndicator(new CircleIndicator(context));
            banner.setIndicatorGravity(1);
            banner.setIndicatorNormalColor(ContextCompat.getColor(context, R.color.common_gray));
            banner.setIndicatorSelectedColor(ContextCompat.getColor(context, R.color.white));
        } else {
            banner.removeIndicator();
        }
        int speed = data.getSpeed();
        banner.setScrollBarFadeDuration(speed);
        // Indicator margins are 0, 28, 0 and 20; the title's extra bottom padding in the adapter
        // keeps titles clear of the indicator.
        banner.setIndicatorMargins(new IndicatorConfig.Margins(0,28,0,20));
        banner.setLoopTime(speed);
    }

    /**
     * Banner adapter that inflates widget_banner_item for each page. It keeps the indicator string
     * and the bean so that title padding and alignment can follow them.
     */
    private class MyTextBanner extends BannerAdapter<WidgetBannerBean, BaseViewHolder> {

        private Context mContext;
        private AdBean commonNewsBean;
        private int radius;
        private String indicator;
        private int textPadding;
        private int indicatorBottomMargin;
        public MyTextBanner(List<WidgetBannerBean> mDatas, Context context, AdBean commonNewsBean,String indicator, int radius, int textPadding, int indicatorBottomMargin) {
            super(mDatas);
            this.mContext = context;
            this.commonNewsBean = commonNewsBean;
            this.indicator = indicator;
            this.radius = radius;
            this.textPadding = textPadding;
            this.indicatorBottomMargin = indicatorBottomMargin;
        }

        @Override
        public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.widget_banner_item, parent, false);
            return new BaseViewHolder(view);
        }

        @Override
        public void onBindView(BaseViewHolder holder, WidgetBannerBean widgetBannerBean, int pos, int size) {
            ImageView item_icon = holder.getView(R.id.item_icon);
            String desc = widgetBannerBean.getTitle();
            TextView item_title = holder.getView(R.id.item_title);
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0, 0x35000000});
            // Only the bottom corners round, by radius*3, so radius 4 gives 12 and radius 0 gives
            // square corners.
            drawable.setCornerRadii(new float[]{0, 0, 0, 0, radius*3, radius*3 , radius*3, radius*3});
            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            if (!TextUtils.isEmpty(desc)){
                item_title.setVisibility(View.VISIBLE);
                item_title.setText(desc);
                item_title.setGravity(Gravity.BOTTOM);
                // With the indicator set to "none", the title bottom padding is 20. For "dot",
                // "line", null or any other value it is 20+20 = 40, which lifts the text above the
                // indicator.
                if ("none".equals(indicator)){
                    item_title.setPadding(textPadding,0,textPadding,indicatorBottomMargin);
                } else {
                    item_title.setPadding(textPadding,0,textPadding,indicatorBottomMargin+20);
                }
                SDTypeFaces.setTitleTypeface(item_title);
                item_title.setBackground(drawable);
            } else {
                item_title.setVisibility(View.GONE);
            }
            // The bean's title value is read as the alignment for every page. "center", "left" and
            // "right" place the title at the bottom with that horizontal position, and "none"
            // hides titles even when the text is not empty. Any other value keeps the gravity set
            // earlier.
            String align = commonNewsBean.getTitle();
            if (!TextUtils.isEmpty(align)){
                switch (align){
                    case "center":
                        item_title.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                        break;
                    case "left":
                        item_title.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                        break;
                    case "right":
                        item_title.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                        break;
                    case "none":
                        item_title.setVisibility(View.GONE);
                        break;
                }
            }
            // A positive radius centre-crops the image and rounds it by radius*3, the same factor
            // as the gradient corners, so "4" gives 12. A radius of 0 or below loads the image
            // with no transformation.
            if (radius > 0){
                Glide.with(mContext)
                        .load(widgetBannerBean.getImage())
                        .error(R.drawable.img_loading_460x308)
                        .placeholder(R.drawable.img_loading_460x308)
                        .transform(new MultiTransformation(new CenterCrop(),
                                new RoundedCorners(radius*3)))
                        .into(item_icon);
            } else {
                Glide.with(mContext)
                        .load(widgetBannerBean.getImage())
                        .error(R.drawable.img_loading_460x308)
                        .placeholder(R.drawable.img_loading_460x308)
                        .into(item_icon);
            }
            item_icon.setContentDescription("图片");
            //点击
            item_icon.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(widgetBannerBean);
                    PointBean pointBean = new PointBean();
                    pointBean.setBanner_name(widgetBannerBean.getTitle());
                    pointBean.setBanner_id(widgetBannerBean.getParam());
                    pointBean.setRank_num(String.valueOf(pos));
                    PointUtil.onEvent(PointConstant.NEWS_CLICK_BANNER, pointBean);
                }
            });
        }
    }
}
