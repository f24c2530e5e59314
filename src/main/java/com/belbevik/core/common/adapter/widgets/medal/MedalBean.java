package com.belbevik.core.common.adapter.widgets.medal;

import com.belbevik.core.common.adapter.widgets.CommonListBean;

import java.util.List;

/**
 * Row of the medal widget ("widget_medal_list"): a background image, groups of medals read from
 * items as MedalItems, and a "more" link that opens opentype with url.
 */
public class MedalBean extends CommonListBean {

    private String bg;
    private String url;

    public String getBg() {
        return bg;
    }

    public String getUrl() {
        return url;
    }

    /**
     * One group of medals. The weights of the first group add up to the number of grid columns.
     */
    public static class MedalItems {

        private List<Items> items;

        public List<Items> getItems() {
            return items;
        }

        /**
         * One medal: a name, or an icon drawn over the name, spanning weight columns.
         */
        public static class Items {

            private String text;
            private String icon;
            /**
             * Text colour; empty keeps the default.
             */
            private String color;
            /**
             * 1 draws the name in italics.
             */
            private int italic;
            /**
             * Columns the medal spans; the fraction is dropped.
             */
            private double weight;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getIcon() {
                return icon;
            }

            public String getColor() {
                return color;
            }

            public int getItalic() {
                return italic;
            }

            public double getWeight() {
                return weight;
            }
        }
    }
}
