package com.belbevik.core.fgm;

/**
 * A page of a config-driven tab pager: its title, whether it shows, and its cate_type, which picks
 * the page (FragmentPagerAdapter); id, param and type are handed to the page.
 */
public class FrgBean {

    private String title;
    private boolean show;
    private String cate_type;
    private String id;
    private String param;
    private String type;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
