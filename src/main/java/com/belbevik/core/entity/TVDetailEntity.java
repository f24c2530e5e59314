package com.belbevik.core.entity;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Reply of the TV/radio program detail request: the program shown at the top (info, or else the
 * first of infos), the list of programs, and the account and channel they belong to.
 */
public class TVDetailEntity {

    private BroadcastListEntity info;
    private List<BroadcastListEntity> infos;
    private TVAccountEntity department;
    /** The channel as sent by the server; only passed along. */
    private JsonObject channel;

    public BroadcastListEntity getInfo() {
        return info;
    }

    public List<BroadcastListEntity> getInfos() {
        return infos;
    }

    public TVAccountEntity getDepartment() {
        return department;
    }

    public JsonObject getChannel() {
        return channel;
    }
}

