package com.belbevik.core.player.ui.sdplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;

import com.belbevik.core.R;
import com.belbevik.core.player.SuperPlayerModel;

/**
 * Player of a list row or page (feed live rows, flash cards, TV pages): the row hands it a model
 * without starting it and starts it itself; the TV detail page shows it loading while it fetches
 * the stream.
 */
public class RecycleSDPlayer extends SDBasePlayer {

    public RecycleSDPlayer(Context context) {
        super(context);
    }

    public RecycleSDPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycleSDPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes the model without starting it; startPlay or the row's play button starts it.
     */
    public void initPlayModel(SuperPlayerModel model) {
        model.isAutoPlay = false;
        playWithModel(model);
    }

    /**
     * Shows the loading mark while the page fetches what to play next; the next state of the
     * player hides it.
     */
    public void upDataLoad() {
        mWindowPlayer.findViewById(R.id.superplayer_pb_loading).setVisibility(VISIBLE);
    }

    /**
     * After the player has moved over the whole window: names the full-screen layer for screen
     * readers and moves their focus to it.
     */
    public void setFullPlayerForAccessibility() {
        mFullScreenPlayer.setContentDescription(getContext().getString(R.string.superplayer_fullscreen_player));
        mFullScreenPlayer.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }
}
