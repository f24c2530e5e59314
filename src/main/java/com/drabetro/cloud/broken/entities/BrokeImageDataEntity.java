package com.drabetro.cloud.broken.entities;

/**
 * An uploaded image as a consult's attachment list names it: its id and url.
 */
public class BrokeImageDataEntity {
    private String id;
    private String url;

    public BrokeImageDataEntity(String id, String url) {
        this.id = id;
        this.url = url;
    }
}
