package com.belbevik.component_users.entity;

/**
 * One user the signed-in user invited, as listed by the invited-friends page: name and avatar.
 */
public class InviteUserEntity {

    private String nickname;
    private String avatar;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
