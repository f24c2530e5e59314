/*
 * Renders the video slide row as a Banner of video covers. initWidget sizes the row, reads the
 * row's items as NewsBean and attaches a new VideoBannerAdapter and a circle indicator each time
 * the row is bound. The inner adapter inflates one page per video and binds its title, cover and
 * tap. The cover uses the thumbnail and falls back to the image.
 */
package com.belbevik.core.common.adapter.widgets.banner;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import java.util.List;

/**
 * 视频轮播 ("widget_slide_video"): a banner of video covers, each with a play mark and its title;
 * a tap on a page opens that video.
 */
public class WidgetBannerVideoProvider extends BaseWidgetProvider<CommonNewsBean> {

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_WIDGET_SLIDE_VIDEO;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_banner_video;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, CommonNewsBean item) {
        // The widget's height on the 375-wide design draft; 0 or less falls back to 211 (16:9).
        int height = item instanceof CommonListBean ? ((CommonListBean) item).getHeight() : 0;
        // Worked cases: getHeight() 180 gives 180; 0 or -5 gives 211; an item that is not a
        // CommonListBean also gives 211.
        initWidgetSize(helper, height > 0 ? height : 211);
        List<NewsBean> items = item.getItems(NewsBean.class);
        Banner banner = helper.getView(R.id.banner);
        // A new adapter on each bind replaces the pages, so a recycled row shows only this row's
        // videos.
        banner.setAdapter(new VideoBannerAdapter(items));
        banner.setIndicator(new CircleIndicator(getContext()));
        // Unselected dots use lightText; the current page's dot is white.
        banner.setIndicatorNormalColor(ContextCompat.getColor(getContext(), R.color.lightText));
        banner.setIndicatorSelectedColor(ContextCompat.getColor(getContext(), android.R.color.white));
    }

    /**
     * One page per video: cover, play mark and title.
     */
    private class VideoBannerAdapter extends BannerAdapter<NewsBean, BaseViewHolder> {

        VideoBannerAdapter(List<NewsBean> datas) {
            super(datas);
        }

        @Override
        public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent with attachToRoot false, so the page gets the layout's
            // own params; the banner adds the page itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.core_layout_widget_banner_video_item, parent, false);
            return new BaseViewHolder(view);
        }

        @Override
        public void onBindView(BaseViewHolder holder, NewsBean bean, int position, int size) {
            holder.setText(R.id.item_title, getTitle(bean));
            // A null or empty title is hidden, so a blank line takes no room over the cover.
            holder.setGone(R.id.item_title, TextUtils.isEmpty(getTitle(bean)));
            // An empty thumbnail falls back to the image: thumbnail "" and image "a.jpg" loads
            // "a.jpg".
            String url = bean.getThumbnail();
            if (TextUtils.isEmpty(url)) {
                url = bean.getImage();
            }
            // CenterCrop fills the page without stretching and cuts off whatever does not fit.
            Glide.with(getContext()).load(url)
                    .transform(new CenterCrop())
                    .placeholder(R.drawable.img_loading_460x308)
                    .error(R.drawable.img_loading_460x308)
                    .into((ImageView) holder.getView(R.id.item_icon));
            // Reset on each bind so a reused page opens the video it now shows.
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(bean);
                }
            });
        }
    }
}
