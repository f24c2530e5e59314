package com.belbevik.core.entity;

/**
 * Result of a third-party login: the platform's name and its exported account data (JSON text).
 */
public class MobPlatform {
    private String name;
    private String data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
