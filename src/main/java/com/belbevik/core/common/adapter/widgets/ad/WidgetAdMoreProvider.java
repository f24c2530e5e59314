/*
 * Lays out a row of local image items side by side, without fetching adverts. convert sets the
 * divider and sizes the container from the screen width and the item's aspect ratio. It then
 * clears any old children and calls addImageView, which adds one ImageFilterView per entry. Each
 * view gets a weighted width, a scale type taken from the entry's resizemode, optional rounded
 * corners and a debounced click that opens the entry.
 */
package com.belbevik.core.common.adapter.widgets.ad;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

public class WidgetAdMoreProvider extends BaseWidgetProvider<AdBean> {

    double spacingBase = 2.5;
    int widthBase = 375;
    int heightDefault = 150;
    int padding = ConvertUtils.dp2px(26);
    int proportionBase = 60;

    @Override
    public void convert(BaseViewHolder holder, AdBean item) {
        List<WidgetAdMoreBean> list = item.getItems(WidgetAdMoreBean.class);
        LinearLayoutCompat linearLayout = holder.getView(R.id.parents_ll);

        View view = holder.getView(R.id.moread_line);
        String hasBottomLine = item.getHasBottomLine();
        // The divider shows only for the exact string "1".
        if ("1".equals(hasBottomLine)) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        int width = ScreenUtils.getScreenWidth();
        if ("1".equals(item.getHaspadding())) {
            spacingBase = 2.5;
        }
        // The gap is scaled from a 375-unit design; a 1080 px screen gives (int)(1080 * 2.5 / 375)
        // = 7 px.
        int spacing = (int) (width * spacingBase / widthBase);
        //圖片适配
        ViewGroup.LayoutParams layoutParams1 = linearLayout.getLayoutParams();
        // Zero dimensions default to 150 by 750, so the row is one fifth as tall as the usable
        // width.
        if (item.getHeight() == 0) {
            item.setHeight(heightDefault);
        }
        if (item.getWidth() == 0) {
            item.setWidth(widthBase * 2);
        }
        // Integer math: for an item of 300 by 750 and 1000 px usable, the height is 1000 * 300 /
        // 750 = 400 px.
        layoutParams1.height = (width - padding) * item.getHeight() / item.getWidth();
        linearLayout.setLayoutParams(layoutParams1);

        //清除之前的图片view
        linearLayout.removeAllViews();
        if (list == null || list.size() == 0) {
            return;
        }
        // The tag label is hidden unless the tag equals "ad", including when the tag is null.
        holder.setGone(R.id.tv_tag, !"ad".equals(item.getTag()));
        // The images share the usable width minus the (n - 1) gaps; radius may be null and is
        // checked in addImageView.
        addImageView(list, linearLayout, spacing, width - padding - (list.size() - 1) * spacing, item.getRadius());
    }


    /**
     * 手动添加imageview
     *
     * @param linearLayout 父布局
     * @param spacing      间距
     * @param width        宽度
     * @param radius       圓角
     */
    private void addImageView(List<WidgetAdMoreBean> list, LinearLayoutCompat linearLayout, int spacing, int width, String radius) {
        for (int i = 0; i < list.size(); i++) {
            WidgetAdMoreBean item = list.get(i);
            ImageFilterView imageFilterView = new ImageFilterView(getContext());
            LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT);
            // A zero weight becomes an equal share of the 60 parts, e.g. 4 items get 15 each, a
            // quarter of the width.
            if (item.getColv2() == 0) {
                item.setColv2(proportionBase / list.size());
            }
            layoutParams.width = width * item.getColv2() / proportionBase;
            // The scale type comes from the entry's resizemode, because the Glide calls below add
            // no crop.
            setImageScaleType(item.getResizemode(), imageFilterView);
            // The last image gets no margin, which matches the gaps the caller subtracted.
            if (i < list.size() - 1) {
                layoutParams.rightMargin = spacing;
            }
            // A radius other than null or "0" must parse as an int, otherwise Integer.parseInt
            // throws.
            if (radius != null && !"0".equals(radius)) {
                Glide.with(getContext()).load(item.getImage()).transform(new GlideRoundTransform(Integer.parseInt(radius))).into(imageFilterView);
            } else {
                Glide.with(getContext()).load(item.getImage()).into(imageFilterView);
            }
            imageFilterView.setLayoutParams(layoutParams);
            imageFilterView.setContentDescription(item.getTitle());
            imageFilterView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(item);
                }
            });
            linearLayout.addView(imageFilterView);
        }
    }

    @Override
    public int getItemViewType() {
        // The adapter uses this type to route rows to this provider; the layout is shared with the
        // advert image row.
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_more_ad;
    }

    @Override
    protected void initWidget(BaseViewHolder holder, AdBean item) {

    }
}
