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

    public void setTotal(int total) {
        this.total = total;
    }

    public List<InfosBean> getInfos() {
        return infos;
    }

    /**
     * One write-off record; what a row shows is read by its adapter.
     */
    public static class InfosBean {
    }
}
