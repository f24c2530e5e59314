package com.belbevik.core.common.adapter.widgets.rush;

/**
 * Live state of one coupon as the rush list state request returns it: coupons left (sku) and
 * whether the user has taken one (isbuying, 0 for no).
 */
public class ShanDianRushItemBean {

    private String id;
    private int sku;
    private int isbuying;

    public String getId() {
        return id;
    }

    public int getSku() {
        return sku;
    }

    public int getIsbuying() {
        return isbuying;
    }
}
