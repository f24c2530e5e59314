package com.belbevik.xtjs_android.event;

/**
 * The listeners of the pages' events.
 */
public class EventResultConfig {
    public static EventResultListener eventResultListener;
    public static EventOnceResultListener eventOnceResultListener;
}
