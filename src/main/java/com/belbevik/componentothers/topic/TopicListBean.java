package com.belbevik.componentothers.topic;

/**
 * One newsclue post of the list: author, time, text, picture and the topic it belongs to.
 */
public class TopicListBean {

    private String id;
    private String nickname;
    private String avatar;
    private String time;
    private String content;
    private String thumb;
    private String catename;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getThumb() {
        return thumb;
    }

    public String getCatename() {
        return catename;
    }
}
