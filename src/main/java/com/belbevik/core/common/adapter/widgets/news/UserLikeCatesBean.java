package com.belbevik.core.common.adapter.widgets.news;

/**
 * One category the user has marked as liked. cateid is compared with ChannelData ids.
 */
public class UserLikeCatesBean {
    private String cateid;

    public String getCateid() {
        return cateid;
    }
}
