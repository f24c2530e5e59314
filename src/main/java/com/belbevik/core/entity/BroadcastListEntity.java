package com.belbevik.core.entity;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * One TV or radio program (or any item handed to the audio player): what the lists and detail pages
 * show, the player's source and the share data. The audio player needs only id, title, thumbnail
 * and fileurl.
 */
public class BroadcastListEntity {

    private String id;
    private String title;
    /** Content type, e.g. "tv" or "radio". */
    private String type;
    /** Page that opens the item. */
    private String opentype;
    private String thumbnail;
    /** Address the audio player plays. */
    private String fileurl;
    /** Playable files; the first one is played. */
    private List<MediaEntity> media;
    private String cateid;
    private String catename;
    private String copyfrom;
    private String author;
    private String correspondent;
    private String editor;
    /** Audit levels (ConfigUtils.FIRST_AUDIT, ...) to the people who audited. */
    private Map<String, String> personel;
    /** Publish date as text. */
    private String date;
    /** Publish time in seconds. */
    private long publish_at;
    /** Creation time in seconds. */
    private long create_at;
    private int likenum;
    private String commentnum;
    /** 1 when the user liked it. */
    private int islike;
    /** 1 when the user added it to the favourites. */
    private int isfavorite;
    private ShareEntity share;
    /** The account (station) that publishes the item. */
    private TVAccountEntity department;
    /** The channel of the item as sent by the server; only passed along. */
    private JsonObject channel;
    /** Local flag: the radio view shows the item as playing. */
    private boolean playing;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public String getOpentype() {
        return opentype;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getFileurl() {
        return fileurl;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public List<MediaEntity> getMedia() {
        return media;
    }

    public String getCateid() {
        return cateid;
    }

    public String getCatename() {
        return catename;
    }

    public String getCopyfrom() {
        return copyfrom;
    }

    public String getAuthor() {
        return author;
    }

    public String getCorrespondent() {
        return correspondent;
    }

    public String getEditor() {
        return editor;
    }

    public Map<String, String> getPersonel() {
        return personel;
    }

    public String getDate() {
        return date;
    }

    public long getPublish_at() {
        return publish_at;
    }

    public long getCreate_at() {
        return create_at;
    }

    public int getLikenum() {
        return likenum;
    }

    public void setLikenum(int likenum) {
        this.likenum = likenum;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public int getIslike() {
        return islike;
    }

    public void setIslike(int islike) {
        this.islike = islike;
    }

    public int getIsfavorite() {
        return isfavorite;
    }

    public ShareEntity getShare() {
        return share;
    }

    public TVAccountEntity getDepartment() {
        return department;
    }

    public void setDepartment(TVAccountEntity department) {
        this.department = department;
    }

    public void setChannel(JsonObject channel) {
        this.channel = channel;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /**
     * Share data of the item.
     */
    public static class ShareEntity {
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

        public String getDesc() {
            return desc;
        }
    }

    /**
     * One playable file of the item.
     */
    public static class MediaEntity {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
