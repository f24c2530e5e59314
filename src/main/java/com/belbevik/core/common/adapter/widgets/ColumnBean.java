package com.belbevik.core.common.adapter.widgets;

/**
 * Column page settings, parsed from the JSON a column link carries. param is kept as given (the
 * column id), unlike CommonWidgetBean.getParam, which turns column links into JSON.
 */
public class ColumnBean {

    private String title;
    /**
     * Page title; takes precedence over title when not empty.
     */
    private String open_name;
    /**
     * 1 shows the search button.
     */
    private int can_search;
    private String param;
    /**
     * List type of the column; empty means "article".
     */
    private String cate_type;

    public String getTitle() {
        return title;
    }

    public String getOpen_name() {
        return open_name;
    }

    public int getCan_search() {
        return can_search;
    }

    public String getParam() {
        return param;
    }

    public String getCate_type() {
        return cate_type;
    }
}
