package com.belbevik.core.entity;

/**
 * The account (station) that publishes TV and radio programs.
 */
public class TVAccountEntity {

    private String id;
    /** Logo, used when a program has no thumbnail. */
    private String thumb;

    public String getId() {
        return id;
    }

    public String getThumb() {
        return thumb;
    }
}

