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

import java.util.List;

/**
 * 三图新闻: title above a row of the first three thumbnails, tip footer below ("article-2";
 * AnalyUtils turns an "article-2" with fewer than three thumbnails into "article-0").
 */
public class WidgetNewsThreeImageProvider extends BaseWidgetProvider<CommonNewsBean> {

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
    protected void initWidget(BaseViewHolder helper, CommonNewsBean item) {
    }

    @Override
    public void convert(BaseViewHolder helper, CommonNewsBean item) {
        if (!(item instanceof NewsBean)) {
            return;
        }
        NewsBean newsBean = (NewsBean) item;
        TextView txtTitle = helper.getView(R.id.txt_title);
        txtTitle.setTextSize(CoreStringType.deviceModel.contains(Build.MODEL) ? 32 : 16);
        txtTitle.setText(getTitle(newsBean));

        List<String> thumbnails = newsBean.getThumbnails();
        for (int i = 0; i < IMAGE_IDS.length; i++) {
            ImageView imageView = helper.getView(IMAGE_IDS[i]);
            // A missing thumbnail leaves its slot on the placeholder.
            String url = thumbnails != null && thumbnails.size() > i ? thumbnails.get(i) : null;
            Glide.with(getContext()).load(url)
                    .transform(new CenterCrop(), new GlideRoundTransform(3))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.img_loading_186x135)
                    .into(imageView);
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
