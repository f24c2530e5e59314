/*
 * Binds one news item as a row with a thumbnail and its title, sized for thumb mode, for listed
 * device models, or left to the layout's own sizes otherwise. The short title is preferred over
 * the full title and the thumbnail over the main image. A footer of tips is filled through
 * setNewsFoot only when the item has tip items, and tapping the row opens the item through
 * AtyIntent.jumpTo.
 */
package com.belbevik.core.common.adapter.widgets.news;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.CoreStringType;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;

import me.jessyan.autosize.utils.AutoSizeUtils;

//大图右文
public class WidgetNewsOneImageProvider extends BaseWidgetProvider<NewsBean> {
    @Override
    public int getItemViewType() {
        return 100;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_news_oneimage;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, NewsBean bean) {
    }

    @Override
    public void convert(BaseViewHolder helper, NewsBean newsBean) {
        //短标题
        String china_title = newsBean.getShort_title();
        TextView txt_title = helper.getView(R.id.txt_title);
        // Listed device models get double the text size, in line with their larger image sizes
        // below.
        if (CoreStringType.deviceModel.contains(Build.MODEL)) {
            txt_title.setTextSize(32);
        } else
            txt_title.setTextSize(16);
        // A null or empty short title falls back to the full title.
        if (!TextUtils.isEmpty(china_title)) {
            txt_title.setText(china_title);
        } else
            txt_title.setText(newsBean.getTitle());
        ImageView imageView = helper.getView(R.id.big_image);
        int radius = 3;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Thumb mode fixes the image at 113 by 85 dp and sets the title's minimum height and the
        // footer's margins. Otherwise only listed models are resized, to 32% by 23% of the screen
        // width, which is 345 by 248 px on a 1080px-wide screen, with the text container set to
        // the image's height.
        if (getThumbSize()) {
            layoutParams.width = AutoSizeUtils.dp2px(getContext(), 113);
            layoutParams.height = AutoSizeUtils.dp2px(getContext(), 85);
            imageView.setLayoutParams(layoutParams);
            txt_title.setMinHeight(AutoSizeUtils.dp2px(getContext(), 53));
            LinearLayout layout_ll = helper.getView(R.id.layout_ll);
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) layout_ll.getLayoutParams();
            layoutParams1.topMargin = AutoSizeUtils.dp2px(getContext(), 15);
            layoutParams1.bottomMargin = AutoSizeUtils.dp2px(getContext(), 8);
            layout_ll.setLayoutParams(layoutParams1);
        } else {
            if (CoreStringType.deviceModel.contains(Build.MODEL)) {
                layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.32);
                layoutParams.height = (int) (ScreenUtils.getScreenWidth() * 0.23);
                imageView.setLayoutParams(layoutParams);
                LinearLayout ll = helper.getView(R.id.ll);
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) ll.getLayoutParams();
                layoutParams1.height = (int) (ScreenUtils.getScreenWidth() * 0.23);
                ll.setLayoutParams(layoutParams1);
            }
        }

        // The divider line is hidden for items whose parent type is "article-timeline-0".
        helper.setGone(R.id.line, "article-timeline-0".equals(newsBean.getParentType()));
        String thumbnail = newsBean.getThumbnail();
        // A null or empty thumbnail falls back to the item's main image.
        if (TextUtils.isEmpty(thumbnail)){
            thumbnail = newsBean.getImage();
        }
        // The centre crop runs before the rounding with radius 3, and DiskCacheStrategy.RESOURCE
        // caches the transformed result on disk.
        Glide.with(getContext()).load(thumbnail)
                .transform(new CenterCrop(), new GlideRoundTransform(radius))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.img_loading_186x135)
                .into(((ImageView) helper.getView(R.id.big_image)));
        helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.jumpTo(newsBean);
            }
        });
        // The footer is hidden when the tips or their items are null or empty; otherwise it is
        // shown and filled, with the row's layout position passed to setNewsFoot.
        if (newsBean.getTips() == null || newsBean.getTips().getItems() == null ||
                newsBean.getTips().getItems().size() <= 0) {
            helper.getView(R.id.layout_ll).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.layout_ll).setVisibility(View.VISIBLE);
            setNewsFoot(helper.getView(R.id.layout_ll), newsBean, helper.getLayoutPosition(), newsBean.getTips().getItems());
        }
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for unrecognized strings. A row without a colour gets the
        // layout's white again, as the row may be recycled from a coloured one.
        if (!TextUtils.isEmpty(newsBean.getBg_color())) {
            helper.getView(R.id.parent).setBackgroundColor(Color.parseColor(newsBean.getBg_color()));
        } else {
            helper.getView(R.id.parent).setBackgroundColor(Color.WHITE);
        }
    }

}
