package com.belbevik.search;

/**
 * One hot topic of the search screen; a tap opens it as its opentype and param say.
 */
public class SearchBean {

    private String title;
    private String opentype;
    private String param;

    public String getTitle() {
        return title;
    }

    public String getOpentype() {
        return opentype;
    }

    public String getParam() {
        return param;
    }
}
