package com.belbevik.core.fgm;

/**
 * A tab of a detail screen (an account's article, ask, live or page tab): its title, kind
 * (cate_type) and what its page shows (param, url).
 */
public class FrgBean {
    private String id;
    private String title;
    private String cate_type;
    private String param;
    private String url;
    private String publish_article_url;
    private String mold;
    private int is_open_policits;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getCate_type() {
        return cate_type;
    }

    public String getParam() {
        return param;
    }

    public String getUrl() {
        return url;
    }

    public String getPublish_article_url() {
        return publish_article_url;
    }

    public void setMold(String mold) {
        this.mold = mold;
    }

    public void setIs_open_policits(int is_open_policits) {
        this.is_open_policits = is_open_policits;
    }
}
