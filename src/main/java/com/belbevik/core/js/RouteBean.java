package com.belbevik.core.js;

import com.belbevik.core.bean.AdvertBean;

import java.util.List;

/**
 * A message a web page sends to the app: {"api": ..., "data": {...}}. Which data fields are set
 * depends on the api, e.g. c2s_audioPlay (audio, id, title, image), c2s_showFullVideoPlayer
 * (video, videoType, top, style, videoAD), c2s_router (route), c2s_onPlaying (isPlaying).
 */
public class RouteBean {

    private String api;
    private Data data;

    public String getApi() {
        return api;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String id;
        private String title;
        private String image;
        private String audio;
        private String video;
        private String videoType;
        /** Top of the page's video box, in page pixels. */
        private int top;
        /** "full" for a player that fills the screen. */
        private String style;
        private List<AdvertBean> videoAD;
        private String route;
        private boolean isPlaying;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getAudio() {
            return audio;
        }

        public String getVideo() {
            return video;
        }

        public String getVideoType() {
            return videoType;
        }

        public int getTop() {
            return top;
        }

        public String getStyle() {
            return style;
        }

        public List<AdvertBean> getVideoAD() {
            return videoAD;
        }

        public String getRoute() {
            return route;
        }

        public boolean isPlaying() {
            return isPlaying;
        }
    }
}
