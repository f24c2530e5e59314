package com.belbevik.tv.entity;

/**
 * A TV or radio channel: its name, logo, live stream and whether it has a schedule (program 1).
 * selected and checked only mark the row the list shows as current.
 */
public class ChannelEntity {

    private int id;
    private String name;
    private String icon;
    private String logo;
    private String stream;
    private int program;
    private String cateid;
    private boolean selected;
    private boolean checked;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getLogo() {
        return logo;
    }

    public String getStream() {
        return stream;
    }

    public int getProgram() {
        return program;
    }

    public String getCateid() {
        return cateid;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
