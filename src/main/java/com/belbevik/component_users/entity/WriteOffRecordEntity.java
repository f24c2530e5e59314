package com.belbevik.component_users.entity;

import java.util.List;

/**
 * One page of the seller's write-off records: total is the count of records for the chosen time
 * range, infos the records of the page.
 */
public class WriteOffRecordEntity {

    private int total;
    private List<InfosBean> infos;

    public int getTotal() {
        return total;
    }

    public List<InfosBean> getInfos() {
        return infos;
    }

    /**
     * One write-off record: the coupon's title, who held it and when (seconds) it was written off.
     */
    public static class InfosBean {

        private String title;
        private String nickname;
        private long createAt;

        public String getTitle() {
            return title;
        }

        public String getNickname() {
            return nickname;
        }

        public long getCreateAt() {
            return createAt;
        }
    }
}
