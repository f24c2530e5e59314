/*
 * Row model for a multi-type list: getItemType returns whatever itemType was last set, and the
 * adapter from the imported list library uses that value to pick a row layout. Each instance
 * carries an id, a name, a selection flag, a title, region codes and a category id, plus an
 * optional list of ItemNodeEntity entries.
 */
package com.drabetro.cloud.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public class DepartmentSelection implements MultiItemEntity {

    /**
     * These fields mirror ItemNodeEntity's own set: id, name, selection flag, region codes and
     * category id.
     */
    private int cid;
    private String name;
    private boolean isSelected;
    private ArrayList<ItemNodeEntity> items;

    /**
     * Stays 0 until setItemType is called; the multi-type adapter reads it through getItemType.
     */
    private int itemType;
    private String title;

    private int province;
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

    @Override
    public int getItemType() {
        return itemType;
    }

    public ArrayList<ItemNodeEntity> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public int getProvince() {
        return province;
    }

    public String getTitle() {
        return title;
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

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show
     * through getItems.
     */
    public void setItems(ArrayList<ItemNodeEntity> items) {
        this.items = items;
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

    public void setTitle(String title) {
        this.title = title;
    }

}
