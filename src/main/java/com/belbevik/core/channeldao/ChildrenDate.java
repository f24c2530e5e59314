package com.belbevik.core.channeldao;

/**
 * Second-level menu entry of a channel. Stored inside ChannelData as JSON through
 * ChannelDataConverters.
 */
public class ChildrenDate {
    private String id;
    private String catename;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCatename() {
        return catename;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
