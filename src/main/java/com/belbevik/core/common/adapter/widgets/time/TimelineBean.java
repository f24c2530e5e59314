package com.belbevik.core.common.adapter.widgets.time;

import com.belbevik.core.common.adapter.widgets.CommonListBean;

/**
 * Row of the timeline widget ("widget_time_line"): an optional banner and headline above news
 * items read as NewsBean. more and color come from CommonListBean.
 */
public class TimelineBean extends CommonListBean {

    private Banner banner;
    private HeadLine headline;
    /**
     * Which news row is drawn in color.
     */
    private int color_index;

    public Banner getBanner() {
        return banner;
    }

    public HeadLine getHeadline() {
        return headline;
    }

    public int getColor_index() {
        return color_index;
    }

    /**
     * Image across the top of the widget.
     */
    public static class Banner {

        private String img;

        public String getImg() {
            return img;
        }
    }

    /**
     * Headline icon and title; width and height give the icon's aspect ratio.
     */
    public static class HeadLine {

        private String icon;
        private String title;
        private int width;
        private int height;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
