/*
 * Carries one edit request for a service item: the item itself, and whether the fragment's
 * observer should add it to or remove it from the user's own list.
 */
package com.belbevik.core.countyserver;

public class CountyEditBean {
    private boolean isAdd;
    private CountyServerItemBean itemsBean;

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public CountyServerItemBean getItemsBean() {
        return itemsBean;
    }

    public void setItemsBean(CountyServerItemBean itemsBean) {
        this.itemsBean = itemsBean;
    }
}
