// Stand-in for the embedded video player component, written for this app's calls; not the vendor's code.
package com.belbevik.core.player.ui.player;

import android.content.Context;
import android.widget.TextView;

import com.belbevik.core.R;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.ui.sdplayer.SDWindowPlayer;

/**
 * Control layer shown in full-screen mode. It has everything of the app's window layer (mute,
 * bullet comments, cast, share, pause ad, pre-roll ad, live shop) plus a gift button and a speed
 * button; back and its full-screen button leave full screen.
 */
public class FullScreenPlayer extends SDWindowPlayer {
    /**
     * The speeds the speed button steps through.
     */
    private static final float[] SPEEDS = {1.0f, 1.25f, 1.5f, 2.0f};

    private TextView mTvSpeed;
    private int mSpeedIndex;

    public FullScreenPlayer(Context context) {
        super(context);
    }

    @Override
    protected int initFullLayout() {
        return R.layout.superplayer_vod_player_fullscreen;
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        mIVBack.setOnClickListener(v -> {
            if (mControllerCallback != null) {
                mControllerCallback.onBackPressed(SuperPlayerDef.PlayerMode.FULLSCREEN);
            }
        });
        mLayoutBottom.findViewById(R.id.superplayer_iv_fullscreen).setOnClickListener(v -> {
            if (mControllerCallback != null) {
                mControllerCallback.onSwitchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
            }
        });
        mTvSpeed = findViewById(R.id.superplayer_tv_speed);
        mTvSpeed.setText(speedText(SPEEDS[0]));
        mTvSpeed.setOnClickListener(v -> {
            mSpeedIndex = (mSpeedIndex + 1) % SPEEDS.length;
            mTvSpeed.setText(speedText(SPEEDS[mSpeedIndex]));
            if (mControllerCallback != null) {
                mControllerCallback.onSpeedChange(SPEEDS[mSpeedIndex]);
            }
        });
    }

    /**
     * Shows or hides the speed button.
     */
    public void setIsNeedSpeed(boolean isNeedSpeed) {
        mTvSpeed.setVisibility(isNeedSpeed ? VISIBLE : GONE);
    }

    private static String speedText(float speed) {
        return speed + "X";
    }
}
