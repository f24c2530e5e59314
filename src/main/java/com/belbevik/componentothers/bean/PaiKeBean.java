package com.belbevik.componentothers.bean;

import java.util.List;

/**
 * One snapshot post of the list: its cover (thumb, else the first picture of gallery), title,
 * author and likes.
 */
public class PaiKeBean {

    private String id;
    private String title;
    private String thumb;
    /**
     * Addresses of the post's pictures.
     */
    private List<String> gallery;
    private String nickname;
    private String avatar;
    private int likenum;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public List<String> getGallery() {
        return gallery;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getLikenum() {
        return likenum;
    }
}
