/*
 * A plain bean that Room maps column by column through its getters and setters. Room also fills it
 * from the server reply and from profile-edit results. The caller's id, not a generated one, keys
 * the stored row.
 */
package com.belbevik.core.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The signed-in member as returned by the server and kept in BaseApp and the local user table.
 * The same shape is used for the result of a profile edit, where editNeedAudit tells that the
 * change is held for review and needAuditMsg explains why.
 */
@Entity
public class UserEntity {

    @PrimaryKey
    private int id;
    private String nickname;
    private String avatar;
    private String sex;
    private String signature;
    private String birthday;
    /**
     * Kept in the stored row with the profile, so it stays on the device across restarts until
     * that row is deleted.
     */
    private String token;
    private String score;
    private boolean islock;
    private String invite_code;
    private String invite_url;
    private boolean editNeedAudit;
    private String needAuditMsg;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * Room reads the boolean islock column through this is-prefixed getter and writes it through
     * setIslock.
     */
    public boolean isIslock() {
        return islock;
    }

    public void setIslock(boolean islock) {
        this.islock = islock;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getInvite_url() {
        return invite_url;
    }

    public void setInvite_url(String invite_url) {
        this.invite_url = invite_url;
    }

    public boolean isEditNeedAudit() {
        return editNeedAudit;
    }

    public void setEditNeedAudit(boolean editNeedAudit) {
        this.editNeedAudit = editNeedAudit;
    }

    public String getNeedAuditMsg() {
        return needAuditMsg;
    }

    public void setNeedAuditMsg(String needAuditMsg) {
        this.needAuditMsg = needAuditMsg;
    }
}
