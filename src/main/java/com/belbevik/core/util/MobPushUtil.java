/*
 * Static pass-throughs that read, stop and restart MobPush's push state; this class keeps no state
 * of its own.
 */
package com.belbevik.core.util;

import com.mob.pushsdk.MobPush;

/**
 * The MobPush switch of the settings screen.
 */
public class MobPushUtil {

    /**
     * Asks the SDK on every call rather than caching the answer.
     */
    public static boolean isPushStopped() {
        return MobPush.isPushStopped();
    }

    public static void stopMobPush() {
        MobPush.stopPush();
    }

    public static void restartMobPush() {
        MobPush.restartPush();
    }
}
