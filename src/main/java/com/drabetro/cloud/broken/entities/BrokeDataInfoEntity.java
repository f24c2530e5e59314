package com.drabetro.cloud.broken.entities;

/**
 * One attachment of a consult as it is sent: its kind (image, video, audio) and its data (the
 * image's id and url, or the media's vid).
 */
public class BrokeDataInfoEntity {
    private String type;
    private Object data;

    public BrokeDataInfoEntity(String type, Object data) {
        this.type = type;
        this.data = data;
    }
}
