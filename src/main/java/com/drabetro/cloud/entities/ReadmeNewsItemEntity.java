package com.drabetro.cloud.entities;

import java.util.List;

/**
 * A page of a menu's news list, and whether another page follows.
 */
public class ReadmeNewsItemEntity {
    private List<NewItem> lists;
    private boolean nextpage;

    public List<NewItem> getLists() {
        return lists;
    }

    public boolean isNextpage() {
        return nextpage;
    }
}
