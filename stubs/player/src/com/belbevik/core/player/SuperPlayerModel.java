// Stand-in for the embedded video player component, written for this app's calls; not the vendor's code.
package com.belbevik.core.player;

/**
 * What to play and how: the stream URL and title, the switches the pages set, and the ads shown
 * with it.
 */
public class SuperPlayerModel {
    public String url;
    public String title;
    /**
     * Starts playback from playWithModel. When false the player waits for startPlay or a tap on
     * its play button.
     */
    public boolean isAutoPlay = true;
    /**
     * A live stream: the layers hide the seek bar.
     */
    public boolean isLive;
    /**
     * Starts the stream again when it finishes.
     */
    public boolean isLoop;
    public boolean isVRVideo;
    /**
     * Shows the bullet-comment buttons and the comments sent with sendDanMark.
     */
    public boolean isNeedDanmark;
    /**
     * Shows the gift button of the full-screen layer.
     */
    public boolean isNeedGift;
    /**
     * Shows the live-shop button; mShopID is the live whose goods are recommended.
     */
    public boolean isShop;
    public int mShopID;
    /**
     * Pre-roll and pause ads, or null for none.
     */
    public PlayerADModel adModel;

    /**
     * The ads of one stream. A pre-roll ad (url, type "img" or a video) plays before the stream
     * unless isPlayed; the pause ad (adPause*) shows while the stream is paused.
     */
    public static class PlayerADModel {
        public String adID;
        public String url;
        /**
         * "img" for an image ad; anything else is a video ad.
         */
        public String type;
        public String link;
        /**
         * How long an image ad shows, in seconds.
         */
        public int duration;
        /**
         * Seconds after which the ad can be closed.
         */
        public int closableDuration;
        public String adPauseID;
        public String adPauseUrl;
        public String adPauseJump;
        public String adPauseJumpType;
        /**
         * Set once the pre-roll ad has been shown, so the same model does not show it again.
         */
        public boolean isPlayed;
        /**
         * Shows the back button over the ad.
         */
        public boolean isShowBack = true;
    }
}
