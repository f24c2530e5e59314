package com.belbevik.core.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One entry of the local browsing history (articles, lives, TV items), written through
 * UserDatabase's record dao when a detail page opens.
 */
@Entity
public class BrowseRecordEntity {

    @PrimaryKey(autoGenerate = true)
    public int id;

    /** Id of the content. */
    private String articleId;
    /** Content type, e.g. "live". */
    private String type;
    /** Page that opens the content again, e.g. "article", "live_detail", "tv_detail". */
    private String opentype;
    private String title;
    /** Publish time as received (seconds). */
    private long publish_at_time;
    /** When it was browsed, in seconds. */
    private long browse_time;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOpentype() {
        return opentype;
    }

    public void setOpentype(String opentype) {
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

