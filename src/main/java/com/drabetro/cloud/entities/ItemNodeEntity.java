/*
 * Leaf node for the imported tree adapter: getChildNode always returns null, so this node never
 * expands. It carries an id, a display name, a selection flag, three region codes and a category
 * id, each set only through its setter. The ints default to 0 and the flag to false.
 */
package com.drabetro.cloud.entities;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class ItemNodeEntity extends BaseNode {
    private int cid;
    private String name;
    private boolean isSelected;

    /**
     * 省市区县代码
     */
    private int province;
    /**
     * City and area sit alongside province and stay 0 until their setters run.
     */
    private int city;
    private int area;
    private int categoryid;

    public int getArea() {
        return area;
    }

    public int getCategoryid() {
        return categoryid;
    }

    public int getCid() {
        return cid;
    }

    public int getCity() {
        return city;
    }

    public String getName() {
        return name;
    }

    public int getProvince() {
        return province;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public void setCategoryid(int categoryid) {
        this.categoryid = categoryid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
