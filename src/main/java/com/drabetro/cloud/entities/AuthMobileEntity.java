package com.drabetro.cloud.entities;

/**
 * The phone number behind a one-key login token.
 */
public class AuthMobileEntity {
    private String result;

    public String getResult() {
        return result;
    }
}
