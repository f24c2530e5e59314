package com.belbevik.core.common.adapter.widgets.sdhcolumn;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
 * 订阅号文章 ("widget_subs_lists", and "article-101" which AnalyUtils wraps into a one-item
 * "widget_subs_lists"): the widget's WidgetSdhBean items as rows with title and time on the left
 * and the thumbnail, when there is one, on the right. An article with tips shows them as its
 * footer instead of the time.
 */
public class WidgetNewsSdhProvider extends BaseWidgetProvider<CommonNewsBean> {

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_SUB_LIST;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_news_sdh;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, CommonNewsBean item) {
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        // A new adapter is made on each bind so the rows always come from this item.
        // The footer's "not interested" removes this whole feed row, so it gets the row's position.
        SdhNewsAdapter adapter = new SdhNewsAdapter(helper.getLayoutPosition());
        recyclerView.setAdapter(adapter);
        List<WidgetSdhBean> items = item.getItems(WidgetSdhBean.class);
        adapter.setNewInstance(items);
    }

    /**
     * One article row; a tap opens it with the opentype and param AnalyUtils filled in.
     */
    private class SdhNewsAdapter extends BaseQuickAdapter<WidgetSdhBean, BaseViewHolder> {

        private final int rowPosition;

        SdhNewsAdapter(int rowPosition) {
            super(R.layout.core_layout_widget_news_sdh_item);
            this.rowPosition = rowPosition;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, WidgetSdhBean bean) {
            TextView txtTitle = holder.getView(R.id.txt_title);
            txtTitle.setTextSize(CoreStringType.deviceModel.contains(Build.MODEL) ? 32 : 16);
            txtTitle.setText(getTitle(bean));
            LinearLayout llTips = holder.getView(R.id.layout_ll);
            if (bean.getTips() == null || bean.getTips().getItems() == null
                    || bean.getTips().getItems().isEmpty()) {
                llTips.setVisibility(View.GONE);
                holder.setGone(R.id.txt_time, TextUtils.isEmpty(bean.getTime()));
                holder.setText(R.id.txt_time, bean.getTime());
            } else {
                llTips.setVisibility(View.VISIBLE);
                holder.setGone(R.id.txt_time, true);
                setNewsFoot(llTips, bean, rowPosition, bean.getTips().getItems());
            }
            String url = bean.getThumbnail();
            if (TextUtils.isEmpty(url)) {
                url = bean.getImage();
            }
            ImageView imgOne = holder.getView(R.id.img_one);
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
            holder.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(bean);
                }
            });
        }
    }
}
