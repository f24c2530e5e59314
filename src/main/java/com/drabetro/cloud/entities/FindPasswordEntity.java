package com.drabetro.cloud.entities;

/**
 * The answer to a password recovery request: how the account is reached ("email").
 */
public class FindPasswordEntity {
    private String type;

    public String getType() {
        return type;
    }
}
