package com.belbevik.core.common.adapter.widgets.sdhcolumn;

import com.belbevik.core.common.adapter.widgets.news.NewsBean;

/**
 * Subscription article ("article-101"), wrapped by AnalyUtils into a one-item
 * "widget_subs_lists" row. Everything it carries comes from NewsBean.
 */
public class WidgetSdhBean extends NewsBean {
}
