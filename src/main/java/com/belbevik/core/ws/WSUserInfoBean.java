package com.belbevik.core.ws;

/**
 * The viewer who entered a live room, as sent with a userInfo message.
 */
public class WSUserInfoBean {
    private String id;
    private String name;
    private String avatar;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
