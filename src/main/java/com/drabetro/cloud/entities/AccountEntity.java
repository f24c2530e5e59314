package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * A member account as the server returns it on login or binding. code 400 and message tell that
 * the account needs a phone bound, or that the phone belongs to another account; old and now are
 * the two accounts to choose from when both have data.
 */
public class AccountEntity implements Serializable {
    private String memberid;
    private String mobile;
    private String email;
    private String nickname;
    private String thumb;
    private int credits;
    private int code;
    private String message;
    private AccountEntity old;
    private AccountEntity now;

    public String getMemberid() {
        return memberid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getThumb() {
        return thumb;
    }

    public int getCredits() {
        return credits;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public AccountEntity getOld() {
        return old;
    }

    public AccountEntity getNow() {
        return now;
    }
}
