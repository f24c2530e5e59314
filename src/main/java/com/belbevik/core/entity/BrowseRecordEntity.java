package com.belbevik.core.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * One entry of the local browsing history (articles, lives, TV items), written through
 * UserDatabase's record dao when a detail page opens.
 */
@Entity(primaryKeys = {"articleId", "opentype"})
public class BrowseRecordEntity {

    /** Id of the content. */
    @NonNull
    private String articleId = "";
    /** Content type, e.g. "live". */
    private String type;
    /** Page that opens the content again, e.g. "article", "live_detail", "tv_detail". */
    @NonNull
    private String opentype = "";
    private String title;
    /** Publish time as received (seconds). */
    private long publish_at_time;
    /** When it was browsed, in seconds. */
    private long browse_time;

    @NonNull
    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(@NonNull String articleId) {
        this.articleId = articleId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @NonNull
    public String getOpentype() {
        return opentype;
    }

    public void setOpentype(@NonNull String opentype) {
        this.opentype = opentype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getPublish_at_time() {
        return publish_at_time;
    }

    public void setPublish_at_time(long publish_at_time) {
        this.publish_at_time = publish_at_time;
    }

    public long getBrowse_time() {
        return browse_time;
    }

    public void setBrowse_time(long browse_time) {
        this.browse_time = browse_time;
    }
}

