package com.belbevik.component_users.entity;

/**
 * One row of the follow list; subscribe tells whether the user follows it.
 */
public class MySubscribeEntity {

    private boolean subscribe;

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }
}
