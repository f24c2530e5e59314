package com.belbevik.core.common.adapter.widgets.news;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.CoreStringType;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * 纯文字新闻: title and tip footer, no image ("article-5").
 */
public class WidgetNewsTextProvider extends BaseWidgetProvider<CommonNewsBean> {

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_TEXT_NEWS;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_news_text;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, CommonNewsBean item) {
    }

    @Override
    public void convert(BaseViewHolder helper, CommonNewsBean item) {
        // Rows of this type are parsed as NewsBean by AnalyUtils; anything else has nothing to show.
        if (!(item instanceof NewsBean)) {
            return;
        }
        NewsBean newsBean = (NewsBean) item;
        TextView txtTitle = helper.getView(R.id.txt_title);
        txtTitle.setTextSize(CoreStringType.deviceModel.contains(Build.MODEL) ? 32 : 16);
        txtTitle.setText(getTitle(newsBean));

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
}
