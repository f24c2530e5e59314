/*
 * Shows a row of side-by-side images for one list item and replaces the local image entries with
 * adverts fetched for the item's widget id. convert first puts a loading drawable into any
 * ImageView children already in the row and sets the bottom divider. It then creates a new
 * UnPeekLiveData, tags the row container with it, observes it once and passes it to
 * AdvertViewModel.requestAdvertByModuleId. When a result arrives and the tag still matches, the
 * items take the adverts' images and links or are cleared, the row is resized and rebuilt, and
 * addImageView records a show count for each advert it places.
 */
package com.belbevik.core.common.adapter.widgets.ad;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.common.AdvertViewModel;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.List;

public class WidgetAdImgProvider extends BaseWidgetProvider<AdBean> {
    /**
     * The gap between images is spacingBase units of a 375-unit-wide design, scaled to the screen;
     * on a 1080 px screen (int)(1080 * 2.5 / 375) = 7 px.
     */
    double spacingBase = 2.5;
    int widthBase = 375;
    int heightDefault = 150;
    /**
     * Horizontal space in pixels taken from the screen width before any image is sized, converted
     * from dp once per provider instance.
     */
    int padding = ConvertUtils.dp2px(26);
    /**
     * Column weights (colv2) are parts out of 60.
     */
    int proportionBase = 60;

    /**
     * Shared by all binds and overwritten for each advert placed, so it only ever holds the most
     * recent advert id.
     */
    String widgetid = "";

    @Override
    public void convert(BaseViewHolder holder, AdBean item) {
        LinearLayoutCompat parents_ll = holder.getView(R.id.parents_ll);
        // Recycled rows may still hold images from an earlier item, so they show the loading
        // drawable until the advert result rebuilds the row.
        for (int i = 0; i < parents_ll.getChildCount(); i++) {
            View childAt = parents_ll.getChildAt(i);
            if (childAt instanceof ImageView) {
                Glide.with(getContext()).load(R.drawable.img_loading_460x308).into((ImageView) childAt);
            }
        }
        View view = holder.getView(R.id.moread_line);
        String hasBottomLine = item.getHasBottomLine();
        String tag=item.getTag();
        // Only the exact string "1" shows the divider; null or any other value hides it.
        if ("1".equals(hasBottomLine)) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        // The cast requires the hosting context to be an AppCompatActivity, and the view model is
        // then scoped to that activity.
        AdvertViewModel adVM = new ViewModelProvider((AppCompatActivity) getContext()).get(AdvertViewModel.class);
        // A new live data for every bind, with nulls allowed so that a null response still reaches
        // onChanged.
        UnPeekLiveData<List<AdvertBean>> events = new UnPeekLiveData.Builder<List<AdvertBean>>().setAllowNullValue(true).create();
        // The tag marks which live data is current for this container; a later bind of the same
        // holder replaces it.
        parents_ll.setTag(R.id.parents_ll, events);
        // observeForever is not tied to a lifecycle, so the observer removes itself on the first
        // value it receives.
        events.observeForever(new Observer<List<AdvertBean>>() {
            @Override
            public void onChanged(List<AdvertBean> bean) {
            events.removeObserver(this);
            // If the holder was rebound while the request was running, the tag points to a newer
            // live data and this result is dropped.
            if (holder.getView(R.id.parents_ll).getTag(R.id.parents_ll) != events) {
                return;
            }
            // A null or empty response ends the callback here, leaving the loading placeholders in
            // place.
            if (bean != null && bean.size() > 0) {
                // Only the first AdvertBean's advert list is used, and it is matched to the items
                // by index.
                List<AdvertBean.AdvertVoListBean> advertVoList = bean.get(0).getAdvertVoList();//这里的广告数量必须和本地的子广告数量相等
                List<WidgetAdMoreBean> items = item.getItems(WidgetAdMoreBean.class);
                if (bean != null && bean.size() > 0) {
                    if (advertVoList != null && advertVoList.size() > 0 && items != null && items.size() > 0) {
                        for (int i = 0; i < items.size() && i < advertVoList.size(); i++) {
                            // advertVoList is read at the same index as items; items beyond the
                            // adverts keep their local content. Each advert's image and link then
                            // replace the local item's content, opened as "web".
                            String url = advertVoList.get(i).getAdvertUrl();
                            String param = advertVoList.get(i).getLinkAddressObj().getParam();
                            items.get(i).setImage(url);
                            items.get(i).setOpentype("web");
                            items.get(i).setParam(param);
                        }
                    } else {
                        // When either list is empty, every item's image, link and open type are
                        // cleared to empty strings.
                        if (items != null && items.size() > 0) {
                            for (int i = 0; i < items.size(); i++) {
                                items.get(i).setOpentype("");
                                items.get(i).setImage("");
                                items.get(i).setParam("");
                            }
                        }
                    }

                } else {
                    if (items != null && items.size() > 0) {
                        for (int i = 0; i < items.size(); i++) {
                            items.get(i).setOpentype("");
                            items.get(i).setImage("");
                            items.get(i).setParam("");
                        }
                    }
                }
                LinearLayoutCompat parents_ll1 = holder.getView(R.id.parents_ll);
                int width = ScreenUtils.getScreenWidth();
                int spacing = (int) (width * spacingBase / widthBase);
                //圖片适配
                ViewGroup.LayoutParams layoutParams1 = parents_ll1.getLayoutParams();
                // A zero height or width falls back to 150 and 750, which gives a 1:5 aspect
                // ratio.
                if (item.getHeight() == 0) {
                    item.setHeight(heightDefault);
                }
                if (item.getWidth() == 0) {
                    item.setWidth(widthBase * 2);
                }
                // The container height keeps the item's aspect ratio over the usable width, in
                // integer math; at 1000 px usable with 150x750 this gives 1000 * 150 / 750 = 200
                // px.
                layoutParams1.height = (width - padding) * item.getHeight() / item.getWidth();
                parents_ll1.setLayoutParams(layoutParams1);

                //清除之前的图片view
                parents_ll1.removeAllViews();
                if (items == null || items.size() == 0) {
                    return;
                }
                // The tag label is visible only when the tag is exactly "ad".
                holder.getView(R.id.tv_tag).setVisibility(TextUtils.isEmpty(tag) || !tag.equals("ad")?View.GONE:View.VISIBLE);
                // The width passed on is what the images share after the gaps: with 3 items and 7
                // px spacing it is width - padding - 14. An empty radius becomes "0".
                addImageView(adVM,advertVoList, items, parents_ll1, spacing, width - padding - (items.size() - 1) * spacing, TextUtils.isEmpty(item.getRadius())?"0":item.getRadius());
            }
            }
        });
        adVM.requestAdvertByModuleId(events, item.getWidgetid() + "", "", "", BaseApp.orgid,"","","");//多图广告
    }


    /**
     * 手动添加imageview
     *
     * @param linearLayout 父布局
     * @param spacing      间距
     * @param width        宽度
     * @param radius       圓角
     */
    private void addImageView(AdvertViewModel adVM,List<AdvertBean.AdvertVoListBean> advertVoList, List<WidgetAdMoreBean> items, LinearLayoutCompat linearLayout, int spacing, int width, String radius) {
        for (int i = 0; i < items.size(); i++) {
            WidgetAdMoreBean item = items.get(i);
            // A show is counted only for items that have an advert at the same index.
            if (advertVoList != null && i < advertVoList.size()) {
                 widgetid = advertVoList.get(i).getId() + "";
                adVM.addShowNum(widgetid);
            }

            ImageFilterView imageFilterView = new ImageFilterView(getContext());
            LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT);
            // A zero weight becomes an equal share: 3 items get 20 each, so each image is width *
            // 20 / 60. With 7 items, 60 / 7 = 8 each, so 56 of the 60 parts are used.
            if (item.getColv2() == 0) {
                item.setColv2(proportionBase / items.size());
            }
            layoutParams.width = width * item.getColv2() / proportionBase;
            // Every image but the last gets a right margin, which matches the (n - 1) gaps the
            // caller subtracted.
            if (i < items.size() - 1) {
                layoutParams.rightMargin = spacing;
            }
            // A radius other than "0" is parsed as an int, so non-numeric text throws
            // NumberFormatException; the image is center-cropped and then rounded.
            if (radius != null && !"0".equals(radius)) {
                Glide.with(getContext()).load(item.getImage()).transform(new CenterCrop(), new GlideRoundTransform(Integer.parseInt(radius))).into(imageFilterView);
            } else {
                Glide.with(getContext()).load(item.getImage()).transform(new CenterCrop()).into(imageFilterView);
            }
            imageFilterView.setLayoutParams(layoutParams);
            imageFilterView.setContentDescription(item.getTitle());
            // Clicks are debounced and open the item through AtyIntent, so items filled from
            // adverts open as "web" with the advert's parameter.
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
        // The adapter uses this type to route rows to this provider.
        return 39;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_more_ad;
    }


    /**
     * Nothing happens here; all binding is done in convert.
     */
    @Override
    protected void initWidget(BaseViewHolder holder, AdBean item) {

    }
}
