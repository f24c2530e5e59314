package com.belbevik.sd.component.city;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * A city of the city list, a child of its ProvinceBean; a leaf node of the city picker.
 */
public class CityBean extends BaseNode {
    private String id;
    private String catename;

    public String getId() {
        return id;
    }

    public String getCatename() {
        return catename;
    }

    /**
     * A city has no children.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
