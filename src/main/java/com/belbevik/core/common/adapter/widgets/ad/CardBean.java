package com.belbevik.core.common.adapter.widgets.ad;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * One card of the card banner widget: a count, a line of text and the department under it. A
 * tap passes it to AtyIntent.jumpTo, so opentype and param come from CommonNewsBean.
 */
public class CardBean extends CommonNewsBean {

    /**
     * Count shown on the card; empty hides it.
     */
    private String num;
    private String title;
    /**
     * Department line under the text.
     */
    private String sub_title;

    public String getNum() {
        return num;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }
}
