package com.belbevik.core.common.adapter.widgets.news;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.CommonNewsType;

/**
 * 专题: a full-width 16:9 image with the title below it, tip footer last ("special").
 */
public class WidgetBigImageProvider extends NewsRowProvider {

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_TEXT_ZT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_big_image;
    }

    @Override
    protected void bindBody(BaseViewHolder helper, NewsBean newsBean) {
        bindBigImage(helper, newsBean);
    }
}
