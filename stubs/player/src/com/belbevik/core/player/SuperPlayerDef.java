// Stand-in for the embedded video player component, written for this app's calls; not the vendor's code.
package com.belbevik.core.player;

/**
 * The player's enums: how it is shown, what it is doing and what kind of stream it plays.
 */
public class SuperPlayerDef {

    /**
     * How the player is shown: in its place on the page or over the whole window.
     */
    public enum PlayerMode {
        WINDOW,
        FULLSCREEN
    }

    /**
     * What the player is doing. A stream goes LOADING, then PLAYING, then PAUSE or END (stopped,
     * finished or failed). FIRST_I_FRAME is only told to OnCustomPlayStateCallBack when the first
     * picture of a stream shows; getPlayerState stays PLAYING then.
     */
    public enum PlayerState {
        LOADING,
        PLAYING,
        PAUSE,
        END,
        FIRST_I_FRAME
    }

    /**
     * A file with a length (VOD) or a live stream (LIVE), whose layers show no seek bar.
     */
    public enum PlayerType {
        VOD,
        LIVE
    }
}
