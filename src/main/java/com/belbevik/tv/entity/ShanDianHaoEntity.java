package com.belbevik.tv.entity;

import java.util.List;

/**
 * The careful-chosen news answer: its classes, whose content requestClassifiedContent brings.
 */
public class ShanDianHaoEntity {

    private List<Classify> classify;

    public List<Classify> getClassify() {
        return classify;
    }

    /** A class of the chosen news: its id and name. */
    public static class Classify {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
