package com.belbevik.core.common.adapter.widgets.news;

import com.belbevik.core.common.adapter.CommonNewsBean;

import java.util.List;

/**
 * One article item in a feed. The id, type, opentype and param come from CommonNewsBean; setters
 * store values as given.
 */
public class NewsBean extends CommonNewsBean {

    private String title;
    private String short_title;//短标题
    private String image;
    private String thumbnail;
    private List<String> thumbnails;
    private String parentType;
    private String bg_color;
    private String speech;//语音地址
    private String time;
    private int likenum;
    private String body;
    private String avatar;
    private Tips tips;
    private Share share;
    /**
     * from and depId are filled from the "Block" tip when the footer is bound.
     */
    private String from;
    private String depId;

    public String getTitle() {
        return title;
    }

    public String getShort_title() {
        return short_title;
    }

    public String getImage() {
        return image;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public List<String> getThumbnails() {
        return thumbnails;
    }

    public String getParentType() {
        return parentType;
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public String getSpeech() {
        return speech;
    }

    public String getTime() {
        return time;
    }

    public int getLikenum() {
        return likenum;
    }

    public String getBody() {
        return body;
    }

    public String getAvatar() {
        return avatar;
    }

    public Tips getTips() {
        return tips;
    }

    public Share getShare() {
        return share;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setDepId(String depId) {
        this.depId = depId;
    }

    /**
     * Share data of an article or channel: url is used as both link and title link, desc as the
     * content.
     */
    public static class Share {
        private String url;
        private String image;
        private String title;
        private String desc;

        public String getUrl() {
            return url;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }
}
