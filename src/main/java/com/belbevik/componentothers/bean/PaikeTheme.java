package com.belbevik.componentothers.bean;

import java.io.Serializable;

/**
 * A snapshot topic: its id and name. Passed to PaiKeAty as the "BEAN" extra, hence Serializable.
 * An entry without id stands for the "more topics" link of the header.
 */
public class PaikeTheme implements Serializable {

    private String id;
    private String catename;

    public String getId() {
        return id;
    }

    public String getCatename() {
        return catename;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }
}
