package com.belbevik.core.common.adapter.widgets.notice;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * One line of a notice widget. A tap opens it by its opentype and param, which come from
 * CommonNewsBean.
 */
public class WidgetNoticeBean extends CommonNewsBean {

    private String title;

    public String getTitle() {
        return title;
    }
}
