package com.belbevik.core.common.adapter.widgets.politics.bean;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.belbevik.core.common.adapter.CommonNewsBean;

import java.util.List;

/**
 * One question-and-answer card of the politics carousel ("widget_govask_two"). A tap passes the
 * card, as JSON, to AtyIntent.jumpTo, so id, opentype and param come from CommonNewsBean.
 */
public class PoliticsTwoBean extends CommonNewsBean {

    /**
     * The question.
     */
    private String body;
    /**
     * The department's answer.
     */
    private String reply;
    private String department;
    private String reply_at;
    /**
     * Text of the asker's evaluation.
     */
    private String pingJiaDesc;
    /**
     * Evaluation: 1 satisfied, 2 not satisfied, anything else not rated.
     */
    private int satisfyStatus;
    /**
     * Media of the question, as a JSON array or as the text of one; getGallery reads either.
     */
    private Object gallery;

    public String getBody() {
        return body;
    }

    public String getReply() {
        return reply;
    }

    public String getDepartment() {
        return department;
    }

    public String getReply_at() {
        return reply_at;
    }

    public String getPingJiaDesc() {
        return pingJiaDesc;
    }

    public int getSatisfyStatus() {
        return satisfyStatus;
    }

    /**
     * Parsed on every call; null when there is no gallery.
     */
    public List<Poster> getGallery() {
        if (gallery == null) {
            return null;
        }
        String json = gallery instanceof String ? (String) gallery : GsonUtils.toJson(gallery);
        return GsonUtils.fromJson(json, new TypeToken<List<Poster>>() {
        }.getType());
    }

    /**
     * One media entry: type is "Video", "Audio" or "Photo"; poster is the preview and path the
     * file.
     */
    public static class Poster {

        private String type;
        private String poster;
        private String path;

        public String getType() {
            return type;
        }

        public String getPoster() {
            return poster;
        }

        public String getPath() {
            return path;
        }
    }
}
