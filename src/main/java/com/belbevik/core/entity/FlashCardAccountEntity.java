package com.belbevik.core.entity;

import java.io.Serializable;

/**
 * One flash card service (account) of the scan-code flash cards.
 */
public class FlashCardAccountEntity implements Serializable {

    /** Id used to request the account's cards. */
    private String id;
    private String name;
    /** Address of the account's icon. */
    private String icon;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}

