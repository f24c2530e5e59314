package com.drabetro.cloud.listener;

/**
 * The end of a one-key login: the code (200 logged in, -20000 not available, -20303 switch to
 * another number) and the platform, openid and email the login was started with.
 */
public abstract class LoginResultListener {
    public abstract void onResult(int code, String platform, String openid, String email);
}
