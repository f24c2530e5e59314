package com.belbevik.tv.entity;

/**
 * An item of a classified content list: its title.
 */
public class ClassifyContentEntity {

    private String title;

    public String getTitle() {
        return title;
    }
}
