package com.belbevik.core.fgm;

/**
 * A page of a config-driven tab pager (TV/radio tabs, an account's article, ask, live or page
 * tab): its title, whether it shows, and its cate_type, which picks the page
 * (FragmentPagerAdapter); id, param, type and url are what its page shows.
 */
public class FrgBean {

    private String id;
    private String title;
    private boolean show;
    private String cate_type;
    private String param;
    private String type;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getCate_type() {
        return cate_type;
    }

    public void setCate_type(String cate_type) {
        this.cate_type = cate_type;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
