package com.belbevik.core.common.adapter.widgets.rush;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * One coupon card of the rush widget. The id comes from CommonNewsBean and is matched against the
 * live state from the server; a tap on the card passes it, as JSON, to AtyIntent.jumpTo.
 */
public class ShanDianRushBean extends CommonNewsBean {

    private String title;
    /**
     * Value shown after the currency sign.
     */
    private String amount;
    /**
     * Coupons left, as an integer text.
     */
    private String surplus;
    /**
     * "0" when the user has not taken one yet; any other value means taken.
     */
    private String isBuying;
    /**
     * False while the rush has not started.
     */
    private boolean canBuy;

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getSurplus() {
        return surplus;
    }

    public void setSurplus(String surplus) {
        this.surplus = surplus;
    }

    public String getIsBuying() {
        return isBuying;
    }

    /**
     * Takes the server's number and keeps it as text, e.g. 1 becomes "1".
     */
    public void setIsBuying(int isBuying) {
        this.isBuying = String.valueOf(isBuying);
    }

    public boolean isCanBuy() {
        return canBuy;
    }
}
