package com.belbevik.core.common.adapter.widgets.news;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.CommonNewsType;

/**
 * 单图新闻: one image on the left, title and tip footer on its right ("article-6").
 */
public class WidgetOneImageProvider extends NewsRowProvider {

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_ONE_IAMGE_LINYI;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_one_image;
    }

    @Override
    protected void bindBody(BaseViewHolder helper, NewsBean newsBean) {
        loadImage(getImageUrl(newsBean), R.drawable.img_loading_186x135, helper.getView(R.id.img_one));
    }
}
