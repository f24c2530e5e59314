package com.belbevik.tv;

/**
 * The replay of a past programme: its stream URL, and the schedule position it was asked for
 * (set by the view model, not sent by the server).
 */
public class HistoryProgramEntity {

    private String url;
    private int currentPosition;

    public String getUrl() {
        return url;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }
}
