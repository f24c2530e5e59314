package com.belbevik.core.common.adapter.widgets.news;

import java.util.List;

/**
 * Footer line of a news item. Each entry in items is drawn in order according to its name
 * ("Tag", "Icon", "Line", "Space", "Text", "Subs", "Share", "Block").
 */
public class Tips {
    private List<Items> items;

    public List<Items> getItems() {
        return items;
    }

    /**
     * One footer element. value is kept as text; for "Icon" it holds a decimal code point and for
     * "Block" an id.
     */
    public static class Items {
        private String name;
        private String text;
        private String color;
        private String font;
        private String value;

        public String getName() {
            return name;
        }

        public String getText() {
            return text;
        }

        public String getColor() {
            return color;
        }

        public String getFont() {
            return font;
        }

        public String getValue() {
            return value;
        }
    }
}
