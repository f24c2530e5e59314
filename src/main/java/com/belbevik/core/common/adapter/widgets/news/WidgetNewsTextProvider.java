/*
 * Declares the text-only news row by view type and layout alone; with no bindBody override, the
 * inherited NewsRowProvider binding is used unchanged.
 */
package com.belbevik.core.common.adapter.widgets.news;

import com.belbevik.core.R;
import com.belbevik.core.common.adapter.CommonNewsType;

/**
 * 纯文字新闻: title and tip footer, no image ("article-5").
 */
public class WidgetNewsTextProvider extends NewsRowProvider {

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_TEXT_NEWS;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_news_text;
    }
}
