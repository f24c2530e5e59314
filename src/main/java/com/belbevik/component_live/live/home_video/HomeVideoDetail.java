/*
 * Holds one vertical video as Gson parses it from JSON, with nested types for its share card,
 * media entries, department and editor names. Every field is read through a getter, and only the
 * like flag, the favourite flag and the department have setters, so those are the parts that can
 * change after parsing. The class and each nested type are Serializable, so the whole tree can go
 * into a Bundle or an intent.
 */
package com.belbevik.component_live.live.home_video;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A vertical video as the article detail gives it: its texts, counts, the reader's like and
 * favourite, its media (the first one plays), source, editors and share card.
 */
public class HomeVideoDetail implements Serializable {
    private String id;
    private String title;
    private String type;
    private String catename;
    private String desc;
    private String author;
    private String copyfrom;
    private String publish_at;
    /**
     * publish_at is the date as text; publish_at_time is the numeric value kept beside it, and it
     * stays 0 when the JSON lacks the key.
     */
    private long publish_at_time;
    /**
     * When their keys are missing, the numeric fields (pv, likenum, islike, isfavorite) stay 0 and
     * the object fields stay null.
     */
    private long pv;
    private int likenum;
    /**
     * The JSON key is "liked", while the field keeps the name islike for its getter and setter.
     */
    @SerializedName("liked")
    private int islike;
    private int isfavorite;
    /**
     * allowLike and allowComment arrive as strings rather than booleans, so callers compare text.
     */
    private String allowLike;
    private String allowComment;
    private ShareBean share;
    /**
     * Null when the JSON has no media key; otherwise it holds the entries in the order the server
     * sent them.
     */
    private List<Media> media;
    private Department department;
    private Reviewers reviewers;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getCatename() {
        return catename;
    }

    public String getDesc() {
        return desc;
    }

    public String getAuthor() {
        return author;
    }

    public String getCopyfrom() {
        return copyfrom;
    }

    public String getPublish_at() {
        return publish_at;
    }

    public long getPublish_at_time() {
        return publish_at_time;
    }

    public long getPv() {
        return pv;
    }

    public int getLikenum() {
        return likenum;
    }

    public int getIslike() {
        return islike;
    }

    public void setIslike(int islike) {
        this.islike = islike;
    }

    public int getIsfavorite() {
        return isfavorite;
    }

    public void setIsfavorite(int isfavorite) {
        this.isfavorite = isfavorite;
    }

    public String getAllowLike() {
        return allowLike;
    }

    public String getAllowComment() {
        return allowComment;
    }

    public ShareBean getShare() {
        return share;
    }

    public List<Media> getMedia() {
        return media;
    }

    public Department getDepartment() {
        return department;
    }

    public void setDepartment(Department department) {
        this.department = department;
    }

    public Reviewers getReviewers() {
        return reviewers;
    }

    /**
     * Share card texts and image; each is null when the JSON leaves it out.
     */
    public static class ShareBean implements Serializable {
        private String url;
        private String image;
        private String title;
        private String desc;

        public String getUrl() {
            return url;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }

    public static class Media implements Serializable {
        private String url;
        private String poster;

        public String getUrl() {
            return url;
        }

        public String getPoster() {
            return poster;
        }
    }

    public static class Department implements Serializable {
        private String attribution;

        public String getAttribution() {
            return attribution;
        }
    }

    /**
     * Names of the editors credited on the video, one string per role, each null when absent.
     */
    public static class Reviewers implements Serializable {
        private String editor;
        private String charge_editor;
        private String reviser;
        private String chief_editor;

        public String getEditor() {
            return editor;
        }

        public String getCharge_editor() {
            return charge_editor;
        }

        public String getReviser() {
            return reviser;
        }

        public String getChief_editor() {
            return chief_editor;
        }
    }
}
