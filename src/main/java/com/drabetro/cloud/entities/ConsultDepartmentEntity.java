/*
 * Holds a department's name and its consults, and derives the list of consult titles from them.
 */
package com.drabetro.cloud.entities;

import com.drabetro.cloud.consult.entity.ConsultNewsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A department and the consults sent to it.
 */
public class ConsultDepartmentEntity {
    private String name;
    private List<ConsultNewsItem> data;

    public String getName() {
        return name;
    }

    /**
     * Builds a new list on each call, in the order of data; null data gives an empty list, not
     * null.
     */
    public List<String> getTitles() {
        List<String> titles = new ArrayList<>();
        if (data != null) {
            for (ConsultNewsItem item : data) {
                titles.add(item.getTitle());
            }
        }
        return titles;
    }
}
