package com.belbevik.xtjs_android.radio;

/**
 * Told what the page's voice player does: playing, its position (JSON), paused, stopped.
 */
public interface WatchRadioListenerJS {
    void play();

    void watch(String dd);

    void pause();

    void stop();
}
