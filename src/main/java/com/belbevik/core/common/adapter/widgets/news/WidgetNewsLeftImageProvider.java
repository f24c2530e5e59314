package com.belbevik.core.common.adapter.widgets.news;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

/**
 * 左图右文列表 ("widget_subjects_groupext"): an optional head with the category name and a more
 * link, then the widget's items as rows with the image on the left and title and time on the
 * right.
 */
public class WidgetNewsLeftImageProvider extends BaseWidgetProvider<CommonNewsBean> {

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_LEFT_IAMGE_NEWS;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_news_leftimage;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, CommonNewsBean item) {
        // This type is parsed as a plain CommonListBean by AnalyUtils.
        if (!(item instanceof CommonListBean)) {
            return;
        }
        CommonListBean bean = (CommonListBean) item;
        // The head shows only when show_catename is "1"; the more link only when "more" has text.
        if ("1".equals(bean.getShow_catename())) {
            helper.setGone(R.id.ll_head, false);
            helper.setText(R.id.txt_catename, bean.getCatename());
            if (!TextUtils.isEmpty(bean.getCatename_color())) {
                helper.setTextColor(R.id.txt_catename, Color.parseColor(bean.getCatename_color()));
            }
            if (TextUtils.isEmpty(bean.getMore())) {
                helper.setGone(R.id.txt_more, true);
            } else {
                helper.setGone(R.id.txt_more, false);
                helper.setText(R.id.txt_more, bean.getMore());
                helper.getView(R.id.txt_more).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        AtyIntent.jumpTo(bean);
                    }
                });
            }
        } else {
            helper.setGone(R.id.ll_head, true);
        }
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        // A new adapter is made on each bind so the rows always come from this item.
        LeftImageAdapter adapter = new LeftImageAdapter();
        recyclerView.setAdapter(adapter);
        List<NewsBean> items = bean.getItems(NewsBean.class);
        adapter.setNewInstance(items);
    }

    /**
     * One row per item: image left, title and time right; a tap opens the item.
     */
    private class LeftImageAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> {

        LeftImageAdapter() {
            super(R.layout.core_layout_widget_news_leftimage_item);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, NewsBean newsBean) {
            holder.setText(R.id.txt_title, getTitle(newsBean));
            holder.setGone(R.id.txt_time, TextUtils.isEmpty(newsBean.getTime()));
            holder.setText(R.id.txt_time, newsBean.getTime());
            String url = newsBean.getThumbnail();
            if (TextUtils.isEmpty(url)) {
                url = newsBean.getImage();
            }
            Glide.with(getContext()).load(url)
                    .transform(new CenterCrop(), new GlideRoundTransform(3))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.img_loading_186x135)
                    .into((ImageView) holder.getView(R.id.img_left));
            holder.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(newsBean);
                }
            });
        }
    }
}
