// Stand-in for the embedded video player component, written for this app's calls; not the vendor's code.
package com.belbevik.core.player.castscreen.dlnasevice.manager;

/**
 * Drives the device a stream is cast to and knows what it is doing. This build casts to no
 * device, so the state stays {@link CastState#STOPPED}.
 */
public class ControlManager {
    private static final ControlManager INSTANCE = new ControlManager();

    /**
     * What the device a stream is cast to is doing; STOPPED while nothing is cast.
     */
    public enum CastState {
        PLAYING,
        PAUSED,
        STOPPED
    }

    private ControlManager() {
    }

    public static ControlManager getInstance() {
        return INSTANCE;
    }

    public CastState getState() {
        return CastState.STOPPED;
    }

    /**
     * Lets go of the device; there is none here, so nothing happens.
     */
    public void destroy() {
    }
}
