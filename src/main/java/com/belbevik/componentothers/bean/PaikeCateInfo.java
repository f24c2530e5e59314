package com.belbevik.componentothers.bean;

/**
 * The snapshot topic a topic page shows: its id and name.
 */
public class PaikeCateInfo {

    private String id;
    private String catename;

    public String getId() {
        return id;
    }

    public String getCatename() {
        return catename;
    }
}
