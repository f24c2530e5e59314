/*
 * Holds the four text fields of a red packet message, each read and written through a plain getter
 * and setter with no checks.
 */
package com.belbevik.core.ws;

/**
 * A red packet handed out in a live room (redpacket message).
 */
public class WSMoneyBean {
    /**
     * Every field starts null, so a message without a given key leaves that getter returning null.
     */
    private String redpacketID;
    private String redpacketBody;
    private String redpacketLiveIcon;
    private String redpacketLiveName;

    public String getRedpacketID() {
        return redpacketID;
    }

    public void setRedpacketID(String redpacketID) {
        this.redpacketID = redpacketID;
    }

    public String getRedpacketBody() {
        return redpacketBody;
    }

    public void setRedpacketBody(String redpacketBody) {
        this.redpacketBody = redpacketBody;
    }

    public String getRedpacketLiveIcon() {
        return redpacketLiveIcon;
    }

    public void setRedpacketLiveIcon(String redpacketLiveIcon) {
        this.redpacketLiveIcon = redpacketLiveIcon;
    }

    public String getRedpacketLiveName() {
        return redpacketLiveName;
    }

    public void setRedpacketLiveName(String redpacketLiveName) {
        this.redpacketLiveName = redpacketLiveName;
    }
}
