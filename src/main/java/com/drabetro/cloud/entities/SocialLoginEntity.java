package com.drabetro.cloud.entities;

/**
 * The answer to a third-party login: whether the platform account is bound, and the account.
 */
public class SocialLoginEntity {
    private boolean isBind;
    private AccountEntity info;

    public boolean isBind() {
        return isBind;
    }

    public AccountEntity getInfo() {
        return info;
    }
}
