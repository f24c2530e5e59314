package com.belbevik.core.common.adapter.widgets.news;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.CoreStringType;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * 时间轴新闻: a dot and line on the left, then the time, the title with an optional image on its
 * right, and the tip footer ("article-timeline-0" to "article-timeline-5").
 */
public class WidgetTimelineNewsProvider extends BaseWidgetProvider<CommonNewsBean> {

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_TIMELINE_NEWS;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_timeline_news;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, CommonNewsBean item) {
    }

    @Override
    public void convert(BaseViewHolder helper, CommonNewsBean item) {
        if (!(item instanceof NewsBean)) {
            return;
        }
        NewsBean newsBean = (NewsBean) item;
        TextView txtTitle = helper.getView(R.id.txt_title);
        TextView txtTime = helper.getView(R.id.txt_time);
        if (CoreStringType.deviceModel.contains(Build.MODEL)) {
            txtTitle.setTextSize(32);
            txtTime.setTextSize(26);
        } else {
            txtTitle.setTextSize(16);
            txtTime.setTextSize(13);
        }
        txtTitle.setText(getTitle(newsBean));
        helper.setGone(R.id.txt_time, TextUtils.isEmpty(newsBean.getTime()));
        txtTime.setText(newsBean.getTime());

        // The image is shown only when the article has one: thumbnail first, then the main image.
        String url = newsBean.getThumbnail();
        if (TextUtils.isEmpty(url)) {
            url = newsBean.getImage();
        }
        ImageView imgOne = helper.getView(R.id.img_one);
        if (TextUtils.isEmpty(url)) {
            imgOne.setVisibility(View.GONE);
        } else {
            imgOne.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(url)
                    .transform(new CenterCrop(), new GlideRoundTransform(3))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.img_loading_186x135)
                    .into(imgOne);
        }

        LinearLayout llTips = helper.getView(R.id.layout_ll);
        if (newsBean.getTips() == null || newsBean.getTips().getItems() == null
                || newsBean.getTips().getItems().isEmpty()) {
            llTips.setVisibility(View.GONE);
        } else {
            llTips.setVisibility(View.VISIBLE);
            setNewsFoot(llTips, newsBean, helper.getLayoutPosition(), newsBean.getTips().getItems());
        }
        View parent = helper.getView(R.id.parent);
        if (!TextUtils.isEmpty(newsBean.getBg_color())) {
            parent.setBackgroundColor(Color.parseColor(newsBean.getBg_color()));
        } else {
            parent.setBackgroundColor(Color.TRANSPARENT);
        }
        parent.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.jumpTo(newsBean);
            }
        });
    }
}
