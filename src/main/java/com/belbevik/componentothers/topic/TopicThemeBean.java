package com.belbevik.componentothers.topic;

import java.util.List;

/**
 * A newsclue topic: name, picture, number of posts, description, the colours of its detail header
 * and its posters. Sent as JSON to the publish screen, which files the new post under it.
 */
public class TopicThemeBean {

    private String id;
    private String catename;
    private String thumb;
    /**
     * Number of posts under the topic.
     */
    private int num;
    private String description;
    private ConfigBean config;
    private List<PosterBean> gallery;

    public String getId() {
        return id;
    }

    public String getCatename() {
        return catename;
    }

    public String getThumb() {
        return thumb;
    }

    public int getNum() {
        return num;
    }

    public String getDescription() {
        return description;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public List<PosterBean> getGallery() {
        return gallery;
    }

    /**
     * Text colours of the detail header ("#RRGGBB"); empty keeps the layout's colours.
     */
    public static class ConfigBean {

        private String catename_color;
        private String desc_color;

        public String getCatename_color() {
            return catename_color;
        }

        public String getDesc_color() {
            return desc_color;
        }
    }

    /**
     * One poster of the topic.
     */
    public static class PosterBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
