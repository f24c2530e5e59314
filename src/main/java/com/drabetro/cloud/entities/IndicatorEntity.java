package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * The columns a member can subscribe to: the recommended ones and the groups of the others.
 */
public class IndicatorEntity implements Serializable {
    private List<MenuChildEntity> recommend;
    private List<Indicator> list;

    public List<MenuChildEntity> getRecommend() {
        return recommend;
    }

    public List<Indicator> getList() {
        return list;
    }

    /** A group of columns. */
    public static class Indicator implements Serializable {
        private String name;
        private List<MenuChildEntity> children;

        public List<MenuChildEntity> getChildren() {
            return children;
        }
    }
}
