package com.belbevik.core.common.adapter.widgets.news;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.CoreStringType;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.CommonNewsType;

/**
 * 时间轴新闻: a dot and line on the left, then the time, the title with an optional image on its
 * right, and the tip footer ("article-timeline-0" to "article-timeline-5").
 */
public class WidgetTimelineNewsProvider extends NewsRowProvider {

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_TIMELINE_NEWS;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_timeline_news;
    }

    @Override
    protected void bindBody(BaseViewHolder helper, NewsBean newsBean) {
        TextView txtTime = helper.getView(R.id.txt_time);
        txtTime.setTextSize(CoreStringType.deviceModel.contains(Build.MODEL) ? 26 : 13);
        helper.setGone(R.id.txt_time, TextUtils.isEmpty(newsBean.getTime()));
        txtTime.setText(newsBean.getTime());

        // The image is shown only when the article has one: thumbnail first, then the main image.
        String url = getImageUrl(newsBean);
        ImageView imgOne = helper.getView(R.id.img_one);
        if (TextUtils.isEmpty(url)) {
            imgOne.setVisibility(View.GONE);
        } else {
            imgOne.setVisibility(View.VISIBLE);
            loadImage(url, R.drawable.img_loading_186x135, imgOne);
        }
    }
}
