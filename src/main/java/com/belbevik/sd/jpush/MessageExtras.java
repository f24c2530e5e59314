package com.belbevik.sd.jpush;

/**
 * The extras of a push notification: which page to open (opentype) and its param, as
 * AtyIntent.to takes them.
 */
public class MessageExtras {

    private String opentype;
    private String param;

    public String getOpentype() {
        return opentype;
    }

    public String getParam() {
        return param;
    }
}
