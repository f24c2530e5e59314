package com.belbevik.component_users.entity;

/**
 * Shape of a live item's poster: LANDSCAPE is 16:9, PORTRAIT 2:3.
 */
public enum LiveType {
    LANDSCAPE,
    PORTRAIT
}
