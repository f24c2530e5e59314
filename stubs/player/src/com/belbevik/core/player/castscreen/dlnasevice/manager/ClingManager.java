// Stand-in for the embedded video player component, written for this app's calls; not the vendor's code.
package com.belbevik.core.player.castscreen.dlnasevice.manager;

/**
 * Finds the devices on the network that a stream can be cast to. This build has no network to
 * search, so it finds none and has nothing to start or stop.
 */
public class ClingManager {
    private static final ClingManager INSTANCE = new ClingManager();

    private ClingManager() {
    }

    public static ClingManager getInstance() {
        return INSTANCE;
    }

    /**
     * Ends the search for devices; none runs here, so nothing happens.
     */
    public void destroy() {
    }
}
