/*
 * Shows an AdBean's items as a looping image carousel in gallery style, with the pages beside the
 * current one shrunk. initWidget sizes the widget from the bean's height. convert sets the
 * Banner's background, padding, gallery effect and timing, then installs a MyTextBanner adapter.
 * The adapter binds each WidgetBannerBean to an image with an optional one-line title over a dark
 * gradient. Tapping an image opens its target through AtyIntent and then records a banner-click
 * event with the item's title, parameter and position.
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

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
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

import java.util.List;

public class WidgetBannerGalleryProvider extends BaseWidgetProvider<AdBean> {

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_banner;
    }

    /**
     * The bean's height goes to initWidgetSize, and zero or a negative value falls back to 202.
     * For example, height 0 sizes the widget as 202 and height 150 sizes it as 150.
     */
    @Override
    protected void initWidget(BaseViewHolder helper, AdBean item) {
        int width = item.getHeight();
        if (width <= 0) {
            width = 202;
        }
        initWidgetSize(helper, width);
    }

    /**
     * The view type key for this provider, distinct from 13 and 76 in the other banner providers.
     */
    @Override
    public int getItemViewType() {
        return 78;
    }


    @Override
    public void convert(BaseViewHolder helper, AdBean data) {
        super.convert(helper, data);
        List<WidgetBannerBean> mWidgetBannerBeans= data.getItems(WidgetBannerBean.class);
        String radius = data.getRadius();
        if (!TextUtils.isEmpty(radius)){
            Integer.parseInt(radius);
        }
        String indicator = data.getIndicator();
        Banner banner = helper.findView(R.id.banner);
        // Only an ext_bg_color of exactly "2" makes the background transparent; null, empty or any
        // other value gives white.
        if ("2".equals(data.getExt_bg_color())) {
            banner.setBackgroundColor(Color.TRANSPARENT);
        } else {
            banner.setBackgroundColor(Color.WHITE);
        }
        // Adds 10 dp above and below the pages, converted to pixels for the current screen.
        banner.setPadding(0,ConvertUtils.dp2px(10),0,ConvertUtils.dp2px(10));
        // Gallery effect with arguments 20, 10 and 0.9f; the 0.9f scale shrinks the pages beside
        // the selected one.
        banner.setBannerGalleryEffect(20, 10 ,0.9f);
        // The adapter gets a fixed corner radius of 8, text padding of 33 and title bottom padding
        // of 20, not values read from the bean.
        banner.setAdapter(new MyTextBanner(mWidgetBannerBeans,context,data,indicator,8, 33, 20));
        // One speed value sets both the scrollbar fade duration and the loop interval, in the
        // milliseconds the Banner takes.
        int speed = data.getSpeed();
        banner.setScrollBarFadeDuration(speed);
        banner.setLoopTime(speed);
    }

    /**
     * Banner adapter that inflates widget_banner_gallery_item for each page and binds one
     * WidgetBannerBean to it.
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
            View view = LayoutInflater.from(mContext).inflate(R.layout.widget_banner_gallery_item, parent, false);
            return new BaseViewHolder(view);
        }

        @Override
        public void onBindView(BaseViewHolder holder, WidgetBannerBean widgetBannerBean, int pos, int size) {
            ImageView item_icon = holder.getView(R.id.item_icon);
            String desc = widgetBannerBean.getTitle();
            TextView item_title = holder.getView(R.id.item_title);
            // Vertical gradient from fully transparent at the top to black with alpha 0x35 at the
            // bottom, which darkens the area behind the title.
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0, 0x35000000});
            // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
            // bottom-left, so only the bottom corners round. With radius 8, each bottom radius is
            // 24.
            drawable.setCornerRadii(new float[]{0, 0, 0, 0, radius*3, radius*3 , radius*3, radius*3});
            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            // A null or empty title hides the title view, so no gradient strip covers the image.
            if (!TextUtils.isEmpty(desc)){
                item_title.setVisibility(View.VISIBLE);
                item_title.setText(desc);
                item_title.setGravity(Gravity.BOTTOM);
                item_title.setPadding(textPadding,0,textPadding,indicatorBottomMargin);
                SDTypeFaces.setTitleTypeface(item_title);
                item_title.setBackground(drawable);
            } else {
                item_title.setVisibility(View.GONE);
            }
            // Runs for every page after the branch and replaces the plain BOTTOM gravity set
            // above, so titles always sit bottom-left.
            item_title.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            item_title.setMaxLines(1);
            // The same loading drawable serves as both the placeholder and the error image.
            Glide.with(mContext)
                    .load(widgetBannerBean.getImage())
                    .error(R.drawable.img_loading_460x308)
                    .placeholder(R.drawable.img_loading_460x308)
                    .into(item_icon);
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
