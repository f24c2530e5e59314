package com.belbevik.core.player.ui.homevideoplayer;

import android.content.Context;
import android.util.AttributeSet;

import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.ui.sdplayer.SDBasePlayer;

/**
 * Player of a page of vertical videos (the home video pages, the flash cards' video card): the page
 * hands it its model without starting it and starts it when it shows.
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

    /**
     * Plays url from its start, looping, as the page's video.
     */
    public void play(String url) {
        SuperPlayerModel model = new SuperPlayerModel();
        model.url = url;
        model.isLoop = true;
        playWithModel(model);
    }
}
