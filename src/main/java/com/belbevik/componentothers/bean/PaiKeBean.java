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

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public List<String> getGallery() {
        return gallery;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getLikenum() {
        return likenum;
    }

    public void setLikenum(int likenum) {
        this.likenum = likenum;
    }
}
