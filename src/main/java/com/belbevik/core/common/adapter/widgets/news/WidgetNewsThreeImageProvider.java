package com.belbevik.core.common.adapter.widgets.news;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.CommonNewsType;

import java.util.List;

/**
 * 三图新闻: title above a row of the first three thumbnails, tip footer below ("article-2";
 * AnalyUtils turns an "article-2" with fewer than three thumbnails into "article-0").
 */
public class WidgetNewsThreeImageProvider extends NewsRowProvider {

    private static final int[] IMAGE_IDS = {R.id.img_1, R.id.img_2, R.id.img_3};

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_THREE_IAMGE_NEWS;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_news_threeimage;
    }

    @Override
    protected void bindBody(BaseViewHolder helper, NewsBean newsBean) {
        List<String> thumbnails = newsBean.getThumbnails();
        for (int i = 0; i < IMAGE_IDS.length; i++) {
            // A missing thumbnail leaves its slot on the placeholder.
            String url = thumbnails != null && thumbnails.size() > i ? thumbnails.get(i) : null;
            loadImage(url, R.drawable.img_loading_186x135, helper.getView(IMAGE_IDS[i]));
        }
    }
}
