/*
 * Registers the big-image news row: getItemViewType ties rows of this type to this provider,
 * getLayoutId gives their layout, and bindBody fills only the image part.
 */
package com.belbevik.core.common.adapter.widgets.news;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.CommonNewsType;

/**
 * 大图新闻: title above a full-width 16:9 image, tip footer below ("article-1").
 */
public class WidgetNewsBigImageProvider extends NewsRowProvider {

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_BIG_IAMGE_NEWS;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_news_bigimage;
    }

    @Override
    protected void bindBody(BaseViewHolder helper, NewsBean newsBean) {
        // The image is left wholly to the inherited bindBigImage, which the video row uses as
        // well.
        bindBigImage(helper, newsBean);
    }
}
