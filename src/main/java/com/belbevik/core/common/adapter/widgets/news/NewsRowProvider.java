package com.belbevik.core.common.adapter.widgets.news;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Base for a feed row of one article: binds the title, the tip footer, the background colour and
 * the tap that opens the article; a subclass binds the rest of its row (images, time) in bindBody.
 */
public abstract class NewsRowProvider extends BaseWidgetProvider<CommonNewsBean> {

    @Override
    protected void initWidget(BaseViewHolder helper, CommonNewsBean item) {
    }

    @Override
    public void convert(BaseViewHolder helper, CommonNewsBean item) {
        // Rows of these types are parsed as NewsBean by AnalyUtils; anything else has nothing to show.
        if (!(item instanceof NewsBean)) {
            return;
        }
        NewsBean newsBean = (NewsBean) item;
        TextView txtTitle = helper.getView(R.id.txt_title);
        txtTitle.setTextSize(CoreStringType.deviceModel.contains(Build.MODEL) ? 32 : 16);
        txtTitle.setText(getTitle(newsBean));

        bindBody(helper, newsBean);

        LinearLayout llTips = helper.getView(R.id.layout_ll);
        // The footer is hidden when there are no tips.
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

    /**
     * Binds what the row shows besides the title and the footer; a text-only row has nothing.
     */
    protected void bindBody(BaseViewHolder helper, NewsBean newsBean) {
    }

    /**
     * The thumbnail is preferred; the main image is the fallback.
     */
    protected String getImageUrl(NewsBean newsBean) {
        String url = newsBean.getThumbnail();
        if (TextUtils.isEmpty(url)) {
            url = newsBean.getImage();
        }
        return url;
    }

    /**
     * Loads url centre-cropped with 3px rounded corners, showing placeholder until it arrives.
     */
    protected void loadImage(String url, int placeholder, ImageView imageView) {
        Glide.with(getContext()).load(url)
                .transform(new CenterCrop(), new GlideRoundTransform(3))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(placeholder)
                .into(imageView);
    }

    /**
     * The big image (img_big) spans the row less its 15dp side margins, at 16:9.
     */
    protected void bindBigImage(BaseViewHolder helper, NewsBean newsBean) {
        ImageView imgBig = helper.getView(R.id.img_big);
        ViewGroup.LayoutParams params = imgBig.getLayoutParams();
        params.height = (getScreenWidth() - AutoSizeUtils.dp2px(getContext(), 30)) * 9 / 16;
        imgBig.setLayoutParams(params);
        loadImage(getImageUrl(newsBean), R.drawable.img_loading_460x308, imgBig);
    }
}
