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
 * 单图新闻: one image on the left, title and tip footer on its right ("article-6").
 */
public class WidgetOneImageProvider extends BaseWidgetProvider<CommonNewsBean> {

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_ONE_IAMGE_LINYI;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_one_image;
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

        String url = newsBean.getThumbnail();
        if (TextUtils.isEmpty(url)) {
            url = newsBean.getImage();
        }
        Glide.with(getContext()).load(url)
                .transform(new CenterCrop(), new GlideRoundTransform(3))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.img_loading_186x135)
                .into((ImageView) helper.getView(R.id.img_one));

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
