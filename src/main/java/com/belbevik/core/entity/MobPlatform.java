package com.belbevik.core.entity;

/**
 * Result of a third-party login: the platform's name and its exported account data (JSON text).
 */
public class MobPlatform {
    private String name;
    private String data;

    public void setName(String name) {
        this.name = name;
    }

    public void setData(String data) {
        this.data = data;
    }
}
