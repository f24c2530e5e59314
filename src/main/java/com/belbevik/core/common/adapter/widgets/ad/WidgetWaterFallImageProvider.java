/*
 * Places images at absolute positions taken from a 375-unit-wide design, scaled to the app's
 * screen width. initWidget computes the scale factor, clears the container, sets its minimum
 * height from the item's total height, and then adds one ImageView per bean. Each view gets a
 * scaled position and size, center cropping, optional rounded corners, a placeholder and a click
 * that opens the bean. windowWidth and multiple are fields recomputed on every bind.
 */
package com.belbevik.core.common.adapter.widgets.ad;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

public class WidgetWaterFallImageProvider extends BaseWidgetProvider<CommonListBean> {
    private double windowWidth;
    private float multiple;

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_waterfall_image;
    }

    @Override
    protected void initWidget(BaseViewHolder holder, CommonListBean item) {
        windowWidth = ScreenUtils.getAppScreenWidth();
        RelativeLayout layout = holder.getView(R.id.waterfall_layout);
        layout.removeAllViews();

        // Design units to pixels: on a 1080 px screen multiple is 2.88, so a bean at x 100 with
        // width 150 lands at 288 px and is 432 px wide.
        multiple = (float) (windowWidth / 375);

        // Scaled total height plus 50 px, so absolutely placed images near the bottom still have
        // room.
        layout.setMinimumHeight((int) (item.getTotalHeight() * multiple) + 50);
        List<WaterFallImageBean> beans = item.getItems(WaterFallImageBean.class);
        if (beans != null && beans.size() > 0) {
            // The radius is parsed once for all images; null or non-numeric text makes
            // Integer.parseInt throw.
            int parseInt = Integer.parseInt(item.getRadius());
            for (int i = 0; i < beans.size(); i++) {
                WaterFallImageBean bean = beans.get(i);
                ImageView image = new ImageView(getContext());
                float v1 = bean.getX() * multiple;
                float v2 = bean.getY() * multiple;
                // setX and setY position each image by translation, because RelativeLayout
                // otherwise puts every child at the top left.
                image.setX(v1);
                image.setY(v2);

                //设置宽高
                int width = (int) (bean.getWidth() * multiple);
                int height = (int) (bean.getHeight() * multiple);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                image.setLayoutParams(params);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // A positive radius is treated as dp and converted to pixels for rounded corners;
                // zero or negative only crops.
                if (parseInt > 0) {
                    Glide.with(getContext())
                            .load(bean.getImage())
                            .transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(parseInt)))
                            .placeholder(R.drawable.img_loading_186x135)
                            .error(R.drawable.img_loading_186x135)
                            .into(image);
                } else {
                    Glide.with(getContext())
                            .load(bean.getImage())
                            .transform(new CenterCrop())
                            .placeholder(R.drawable.img_loading_186x135)
                            .error(R.drawable.img_loading_186x135)
                            .into(image);
                }

                // Images are added in list order, so a later image overlapping an earlier one is
                // drawn on top.
                layout.addView(image);
                image.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        AtyIntent.jumpTo(bean);
                    }
                });
                image.setContentDescription(bean.getTitle());
            }
        }
    }

    @Override
    public int getItemViewType() {
        // The adapter uses this type to route waterfall image rows to this provider.
        return 50;
    }
}
