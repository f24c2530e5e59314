package com.belbevik.component_live.vertical_live;

import android.content.Context;
import android.util.AttributeSet;

import com.belbevik.core.player.ui.sdplayer.SDBasePlayer;

/**
 * Player of a portrait live page: the room's stream, teaser or replay over the whole page,
 * following the page's lifecycle once added as its observer.
 */
public class VerticalLivePlayerView extends SDBasePlayer {

    public VerticalLivePlayerView(Context context) {
        super(context);
    }

    public VerticalLivePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalLivePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
