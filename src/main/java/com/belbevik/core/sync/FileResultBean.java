package com.belbevik.core.sync;

/**
 * One uploaded file as the server keeps it: its id and its address.
 */
public class FileResultBean {

    private String attachId;
    private String mediaOnlineUrl;

    public String getAttachId() {
        return attachId;
    }

    public String getMediaOnlineUrl() {
        return mediaOnlineUrl;
    }
}
