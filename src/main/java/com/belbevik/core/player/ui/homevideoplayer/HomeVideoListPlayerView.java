package com.belbevik.core.player.ui.homevideoplayer;

import android.content.Context;
import android.util.AttributeSet;

import com.belbevik.core.player.ui.sdplayer.SDBasePlayer;

/**
 * Player of a vertical video list row (flash-card video cards); follows the page's lifecycle as
 * SDBasePlayer does.
 */
public class HomeVideoListPlayerView extends SDBasePlayer {

    public HomeVideoListPlayerView(Context context) {
        super(context);
    }

    public HomeVideoListPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeVideoListPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
