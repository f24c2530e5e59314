package com.drabetro.cloud.entities;

import java.util.List;

/**
 * The news list a detail page was opened from, and the position of the opened item in it.
 */
public class NewsItemEntity {
    private int position;
    private List<NewItem> lists;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLists(List<NewItem> lists) {
        this.lists = lists;
    }
}
