package com.belbevik.component_live.live.components;

import com.belbevik.core.common.adapter.CommonNewsBean;

import java.util.List;

/**
 * One item of a live room's text-and-picture feed: its id (the widget bean's), text (body), time, the reporter who posted
 * it and its media (gallery: Photo, Video or Audio).
 */
public class LiveReleaseBean extends CommonNewsBean {
    private String body;
    private String date;
    private MemberInfoBean memberInfo;
    private List<GalleryBean> gallery;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getDate() {
        return date;
    }

    public MemberInfoBean getMemberInfo() {
        return memberInfo;
    }

    public List<GalleryBean> getGallery() {
        return gallery;
    }

    public static class MemberInfoBean {
        private int id;
        private String nickname;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }
    }

    public static class GalleryBean {
        private String type;
        private String url;
        private String poster;
        private long duration;

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getPoster() {
            return poster;
        }

        public long getDuration() {
            return duration;
        }
    }
}
