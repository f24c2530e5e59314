package com.belbevik.component_users.redpacket;

import java.util.List;

/**
 * One page of the user's red-packet records; lists holds the records of the page.
 */
public class RedPacketEntity {

    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    /**
     * One red-packet record; what a row shows is read by its adapter.
     */
    public static class ListsBean {
    }
}
