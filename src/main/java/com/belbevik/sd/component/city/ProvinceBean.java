package com.belbevik.sd.component.city;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * A province of the city list (v2/app/topnav/city) with its cities. In the city picker it is a
 * collapsible node whose child nodes are its cities; it starts collapsed. Also the chosen city
 * itself (id and name) when a city channel is switched.
 */
public class ProvinceBean extends BaseExpandNode {
    private String id;
    private String catename;
    private List<CityBean> children;
    private transient List<BaseNode> childNode;

    public ProvinceBean() {
        setExpanded(false);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCatename() {
        return catename;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    public List<CityBean> getChildren() {
        return children;
    }

    /**
     * The cities as picker nodes, set by the picker from {@link #getChildren()}.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }

    public void setChildNode(List<BaseNode> childNode) {
        this.childNode = childNode;
    }
}
