package com.belbevik.component_live.live;

/**
 * The play count of a live room, as a livePv websocket message carries it.
 */
public class LiveTabBean {
    private String liveId;
    private String pv;

    public String getLiveId() {
        return liveId;
    }

    public String getPv() {
        return pv;
    }
}
