// Stand-in for the embedded video player component, written for this app's calls; not the vendor's code.
package com.belbevik.core.player.castscreen.dlnasevice.entity;

/**
 * A command for the device a stream is cast to: state "PLAY" goes on, "PAUSE" pauses. This build
 * casts to no device, so no command is ever sent.
 */
public class AVTransportInfo {
    private String state;

    public void setState(String state) {
        this.state = state;
    }
}
