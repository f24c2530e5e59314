/*
 * Shows an AdBean's items as a looping image carousel, one page at a time, with a page counter.
 * convert parses the bean's radius, sets the parent background and installs a MyTextBanner
 * adapter. It also adds a page listener that writes the 1-based number of the selected page into
 * text_number. The adapter binds each WidgetBannerBean to a centre-cropped image with fixed
 * rounded corners and an optional one-line title over a gradient. Tapping an image navigates
 * through AtyIntent and logs a banner-click event.
 */
package com.belbevik.core.common.adapter.widgets.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.youth.banner.listener.OnPageChangeListener;

import java.util.List;

public class WidgetBannerPageProvider extends BaseWidgetProvider<AdBean> {

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_banner_page;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, AdBean item) {
        // Zero or a negative height falls back to 202 before the widget is sized, so a bean with
        // height -1 is sized as 202.
        int width = item.getHeight();
        if (width <= 0) {
            width = 202;
        }
        initWidgetSize(helper, width);
    }

    @Override
    public int getItemViewType() {
        // The view type key for this provider, distinct from 13 and 78 in the other banner
        // providers.
        return 76;
    }


    @Override
    public void convert(BaseViewHolder helper, AdBean data) {
        super.convert(helper, data);
        List<WidgetBannerBean> mWidgetBannerBeans= data.getItems(WidgetBannerBean.class);
        // A null or empty radius leaves mRadius at 0, while "5" gives 5. A value that is not a
        // number throws NumberFormatException out of convert.
        String radius = data.getRadius();
        int mRadius=0;
        if (!TextUtils.isEmpty(radius)){
            mRadius = Integer.parseInt(radius);
        }
        Banner banner = helper.findView(R.id.banner);
        RelativeLayout parent = helper.findView(R.id.parent);
        TextView textNumber=helper.findView(R.id.text_number);
        // The background goes on the parent layout instead of the Banner. Exactly "2" makes it
        // transparent, and any other value makes it white.
        if ("2".equals(data.getExt_bg_color())) {
            parent.setBackgroundColor(Color.TRANSPARENT);
        } else {
            parent.setBackgroundColor(Color.WHITE);
        }
        // The parsed radius only shapes the title gradient's corners; text padding 33 and title
        // bottom padding 20 are fixed.
        banner.setAdapter(new MyTextBanner(mWidgetBannerBeans,context,data,mRadius, 33, 20));
        // The counter shows "1" before any selection event arrives, matching the first page.
        textNumber.setText("1");
        int speed = data.getSpeed();
        banner.setScrollBarFadeDuration(speed);
        // The same speed value sets both the fade duration and the loop interval.
        banner.setLoopTime(speed);
        // Each page selection rewrites the counter.
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e("qwhh","position:"+position);
                // The addition runs before the string concatenation, so position 2 gives 2+1 = 3
                // and shows "3", not "21".
                textNumber.setText(position+1+"");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Banner adapter that inflates widget_banner_item for each page and binds one WidgetBannerBean
     * to it.
     */
    private class MyTextBanner extends BannerAdapter<WidgetBannerBean, BaseViewHolder> {

        private Context mContext;
        private AdBean commonNewsBean;
        private int radius;
        private int textPadding;
        private int indicatorBottomMargin;
        public MyTextBanner(List<WidgetBannerBean> mDatas, Context context, AdBean commonNewsBean, int radius, int textPadding, int indicatorBottomMargin) {
            super(mDatas);
            this.mContext = context;
            this.commonNewsBean = commonNewsBean;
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
            // Gradient from transparent at the top to black with alpha 0x35 at the bottom, placed
            // behind the title text.
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0, 0x35000000});
            // Only the bottom-left and bottom-right pairs round, by radius*3. A bean radius of "4"
            // gives 12, and 0 leaves all corners square.
            drawable.setCornerRadii(new float[]{0, 0, 0, 0, radius*3, radius*3 , radius*3, radius*3});
            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            // A null or empty title hides the title view entirely.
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
            commonNewsBean.getTitle();
            // Applied to every page after the branch, so it overrides the BOTTOM gravity set above
            // and titles sit bottom-left.
            item_title.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            item_title.setMaxLines(1);
            // Centre-crops the image and then rounds its corners by a fixed 16, independent of the
            // bean's radius. The same drawable serves as both the placeholder and the error image.
            Glide.with(mContext)
                    .load(widgetBannerBean.getImage())
                    .error(R.drawable.img_loading_460x308)
                    .placeholder(R.drawable.img_loading_460x308)
                    .transform(new MultiTransformation(new CenterCrop(),
                            new RoundedCorners(16)))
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
