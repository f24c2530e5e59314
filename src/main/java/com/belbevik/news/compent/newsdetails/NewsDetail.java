/*
 * Holds the parsed fields of an article detail answer, with Share and OfficialAccount nested. Each
 * is read through a getter that returns it unchanged, with no defaults. Only isfavorite and the
 * share image have setters, so these two can be changed on an object that has already been parsed.
 */
package com.belbevik.news.compent.newsdetails;

/**
 * An article as the detail request returns it: body HTML, counts, the reader's like and favourite
 * state, share data and its tab switches ("0" turns the bottom bar, likes or comments off).
 */
public class NewsDetail {

    /**
     * Text fields left out of the answer stay null, and int fields stay 0.
     */
    private String id;
    private String title;
    private String type;
    private String cateid;
    private String catename;
    private String catenames;
    private String body;
    private String speech;
    private String thumbnail;
    /** The video of a video article (short videos). */
    private String video;
    private String author;
    private String copyfrom;
    private String publish_at;
    /** Publish time in seconds, as text. */
    private String publish_at_time;
    /**
     * View count as a number, while the like and comment counts below are text and need parsing
     * before any arithmetic.
     */
    private int pv;
    private String likenum;
    private String commentnum;
    /** 1 when the reader likes the article. */
    private int liked;
    /** 1 when the article is in the reader's favourites. */
    private int isfavorite;
    /**
     * These switches are kept as text, so they are compared as strings such as "0" rather than as
     * numbers.
     */
    private String allowTab;
    private String allowLike;
    private String allowComment;
    /**
     * null when the answer has no share object, and likewise for officialAccount.
     */
    private Share share;
    private OfficialAccount officialAccount;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getCateid() {
        return cateid;
    }

    public String getCatename() {
        return catename;
    }

    public String getCatenames() {
        return catenames;
    }

    public String getBody() {
        return body;
    }

    public String getSpeech() {
        return speech;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getVideo() {
        return video;
    }

    public String getAuthor() {
        return author;
    }

    public String getCopyfrom() {
        return copyfrom;
    }

    public String getPublish_at() {
        return publish_at;
    }

    public String getPublish_at_time() {
        return publish_at_time;
    }

    public int getPv() {
        return pv;
    }

    public String getLikenum() {
        return likenum;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public int getLiked() {
        return liked;
    }

    public int getIsfavorite() {
        return isfavorite;
    }

    /**
     * Changes only this object, for example from 1 to 0 after the article leaves the favourites.
     */
    public void setIsfavorite(int isfavorite) {
        this.isfavorite = isfavorite;
    }

    public String getAllowTab() {
        return allowTab;
    }

    public String getAllowLike() {
        return allowLike;
    }

    public String getAllowComment() {
        return allowComment;
    }

    public Share getShare() {
        return share;
    }

    public OfficialAccount getOfficialAccount() {
        return officialAccount;
    }

    /**
     * The title, link, picture and description used for sharing; only the picture can be replaced
     * after parsing.
     */
    public static class Share {
        private String title;
        private String url;
        private String image;
        private String desc;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * Only the account's name is read from the answer.
     */
    public static class OfficialAccount {
        private String name;

        public String getName() {
            return name;
        }
    }
}
