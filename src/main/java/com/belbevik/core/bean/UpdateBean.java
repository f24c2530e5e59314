package com.belbevik.core.bean;

/**
 * Result of the version check. typeCode 1 and 1001 may be skipped, 1002 and 1004 are forced;
 * 1 and 1004 download inside the app, 1001 and 1002 open url in a browser.
 */
public class UpdateBean {

    private String version;
    private String intro;
    private int typeCode;
    private String url;
    private String msg;

    public String getVersion() {
        return version;
    }

    public String getIntro() {
        return intro;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The server's message about the version.
     */
    public String getMsg() {
        return msg;
    }
}
