package com.drabetro.cloud.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * The news of a slide show, and the seconds each slide stays (qtime).
 */
public class SlideNewsEntity {
    private float qtime;
    private List<NewItem> lists = new ArrayList<>();

    public float getQtime() {
        return qtime;
    }

    public void setQtime(float qtime) {
        this.qtime = qtime;
    }

    public List<NewItem> getLists() {
        return lists;
    }

    public void setLists(List<NewItem> lists) {
        this.lists = lists;
    }
}
