package com.belbevik.core.channeldao;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The last page 1 of one channel's feed, kept so the tab has something to show when the network
 * fails. param is the channel param the page was requested with; body is the answer's data object
 * as JSON (the one holding "infos"), read back with AnalyUtils.analysisList.
 */
@Entity
public class TopCacheData {

    @PrimaryKey
    @NonNull
    private String param;
    private String body;

    public TopCacheData(@NonNull String param, String body) {
        this.param = param;
        this.body = body;
    }

    @NonNull
    public String getParam() {
        return param;
    }

    public String getBody() {
        return body;
    }
}
