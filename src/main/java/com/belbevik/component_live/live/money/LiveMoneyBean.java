package com.belbevik.component_live.live.money;

/**
 * A red packet handed out in a live room's feed.
 */
public class LiveMoneyBean {
    private String id;

    public String getId() {
        return id;
    }
}
