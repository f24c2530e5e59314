package com.drabetro.cloud.entities;

import com.drabetro.cloud.listener.LoginType;

/**
 * The EventBus event of a login state change; type 1 asks the open login screens to close.
 */
public class LoginAccountEntity {
    private LoginType loginType;
    private boolean success;
    private int type;

    public LoginAccountEntity(LoginType loginType, boolean success) {
        this.loginType = loginType;
        this.success = success;
    }

    public LoginAccountEntity(int type) {
        this.type = type;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getType() {
        return type;
    }
}
