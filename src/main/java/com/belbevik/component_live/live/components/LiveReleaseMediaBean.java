package com.belbevik.component_live.live.components;

/**
 * A file picked to post in a live room's feed: its path, kind (1 image, 2 video, 3 audio, 4 text
 * only) and length.
 */
public class LiveReleaseMediaBean {
    private final String path;
    private int mediaType;
    private long duration;

    public LiveReleaseMediaBean(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
