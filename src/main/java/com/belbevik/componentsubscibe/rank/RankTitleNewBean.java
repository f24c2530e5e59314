package com.belbevik.componentsubscibe.rank;

import java.io.Serializable;
import java.util.List;

/**
 * A column of the account rank (v2/osps/app/official_account/column): one tab of the rank
 * screens, whose children, when there are any, become the strip of the tab's page.
 */
public class RankTitleNewBean implements Serializable {

    private String id;
    private String name;
    private List<RankTitleNewBean> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public List<RankTitleNewBean> getChildren() {
        return children;
    }

    public void setChildren(List<RankTitleNewBean> children) {
        this.children = children;
    }
}
