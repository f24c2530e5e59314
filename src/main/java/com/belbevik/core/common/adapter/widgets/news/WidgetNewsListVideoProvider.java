package com.belbevik.core.common.adapter.widgets.news;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.CommonNewsType;

/**
 * 列表视频新闻: title on the left, a small cover with a play mark on the right, tip footer below
 * ("article-4").
 */
public class WidgetNewsListVideoProvider extends NewsRowProvider {

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_LIST_VEDIO_NEWS;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_news_list_video;
    }

    @Override
    protected void bindBody(BaseViewHolder helper, NewsBean newsBean) {
        // The play mark sits on the cover in the layout.
        loadImage(getImageUrl(newsBean), R.drawable.img_loading_186x135, helper.getView(R.id.img_one));
    }
}
