package com.belbevik.component_users.entity;

import com.belbevik.core.common.adapter.CommonNewsBean;

import java.util.List;

/**
 * One row of the user page, from the "list" of the server's menu config ("my_menu_config"). type
 * picks the row: login_header, quick, banner (adUrl), config (title, icon), divider, invite or
 * list (functionsList, shown by the feed adapter). opentype and param say where a tap leads, as
 * for any other entry of the app.
 */
public class UserConfigEntity {

    private String type;
    private String title;
    private String icon;
    private String adUrl;
    private String opentype;
    private String param;
    private List<CommonNewsBean> functionsList;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public String getOpentype() {
        return opentype;
    }

    public String getParam() {
        return param;
    }

    public List<CommonNewsBean> getFunctionsList() {
        return functionsList;
    }
}
