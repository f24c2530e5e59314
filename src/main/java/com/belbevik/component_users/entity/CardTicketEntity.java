package com.belbevik.component_users.entity;

import java.io.Serializable;

/**
 * One coupon of the user's card bag. state is 1 usable, 2 used, 3 expired; coupon holds what the
 * coupon is. Serializable because the ticket detail screen receives it as the "item" extra.
 */
public class CardTicketEntity implements Serializable {

    private int id;
    private int state;
    private CouponBean coupon;

    public int getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public CouponBean getCoupon() {
        return coupon;
    }

    /**
     * The coupon itself. coupontype 1 is a voucher, anything else an exchange coupon; the dates
     * are "yyyy-MM-dd HH:mm"; thumb, when set, is shown instead of the amount.
     */
    public static class CouponBean implements Serializable {

        private int id;
        private int coupontype;
        private String amount;
        private String tag;
        private String title;
        private String startdate;
        private String enddate;
        private String thumb;
        private String cateid;

        public int getId() {
            return id;
        }

        public int getCoupontype() {
            return coupontype;
        }

        public String getAmount() {
            return amount;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public String getStartdate() {
            return startdate;
        }

        public String getEnddate() {
            return enddate;
        }

        public String getThumb() {
            return thumb;
        }

        public String getCateid() {
            return cateid;
        }
    }
}
