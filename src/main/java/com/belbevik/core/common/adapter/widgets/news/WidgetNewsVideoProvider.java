package com.belbevik.core.common.adapter.widgets.news;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.CommonNewsType;

/**
 * 视频新闻: title above a full-width 16:9 cover with a play mark, tip footer below ("article-3").
 */
public class WidgetNewsVideoProvider extends NewsRowProvider {

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_VEDIO_NEWS;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_news_video;
    }

    @Override
    protected void bindBody(BaseViewHolder helper, NewsBean newsBean) {
        // The play mark sits on the cover in the layout.
        bindBigImage(helper, newsBean);
    }
}
