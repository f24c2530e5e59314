package com.belbevik.core.entity;

import java.util.List;

/**
 * One flash card. type selects how it is shown (see FlashCardType: article, article_image, video,
 * radio, tv).
 */
public class FlashCardContentEntity {

    private String id;
    private String type;
    private String title;
    private String desc;
    private List<String> thumbnails;
    /** Publish time as text. */
    private String publish_at;
    /** Play count, a number as text. */
    private String pv;
    /** 1 when the user liked it. */
    private int liked;
    private int likenum;
    /** 0 hides the like button. */
    private int allowLike;
    /** Address of the read-aloud audio of an article, empty if none. */
    private String speech;
    /** Playable files; the first one is played. */
    private List<MediaBean> media;
    private ShareBean share;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public List<String> getThumbnails() {
        return thumbnails;
    }

    public String getPublish_at() {
        return publish_at;
    }

    public String getPv() {
        return pv;
    }

    public int getLiked() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public int getLikenum() {
        return likenum;
    }

    public void setLikenum(int likenum) {
        this.likenum = likenum;
    }

    public int getAllowLike() {
        return allowLike;
    }

    public String getSpeech() {
        return speech;
    }

    public List<MediaBean> getMedia() {
        return media;
    }

    public ShareBean getShare() {
        return share;
    }

    /**
     * One playable file of a card.
     */
    public static class MediaBean {

        private String url;
        /** Cover image of a video. */
        private String poster;
        /** Length as text, "mm:ss" or "hh:mm:ss". */
        private String duration;

        public String getUrl() {
            return url;
        }

        public String getPoster() {
            return poster;
        }

        public String getDuration() {
            return duration;
        }
    }

    /**
     * Share data of a card.
     */
    public static class ShareBean {

        private String title;
        private String image;
        private String url;
        private String desc;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        public String getDesc() {
            return desc;
        }
    }
}
