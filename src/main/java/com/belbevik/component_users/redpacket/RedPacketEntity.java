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

    /**
     * One red-packet record: what it was for, the amount (negative for a cash-out) and when
     * (seconds).
     */
    public static class ListsBean {

        private String title;
        private String money;
        private long createAt;

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public long getCreateAt() {
            return createAt;
        }
    }
}
