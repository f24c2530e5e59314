package com.belbevik.core.player.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbevik.core.R;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.ui.player.Player;

/**
 * The pre-roll ad layer of a player layer: over the ad (an image set as this view's background, or
 * the ad video playing beneath) it shows a back button, the seconds left, a skip button once the
 * ad may be closed and a full-screen button (id superplayer_iv_fullscreen, bound by the layer).
 * Presses elsewhere fall through to the layer, which reports them as ad clicks.
 */
public class ADPlayerView extends RelativeLayout {

    private final ImageView mIvBack;
    private final TextView mTvCountdown;
    private final TextView mTvSkip;
    private Player.Callback mCallback;
    private int mADMode;
    /**
     * Seconds after which the skip button shows.
     */
    private int mClosableDuration;

    public ADPlayerView(Context context) {
        this(context, null);
    }

    public ADPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.player2_ad_player_view, this);
        mIvBack = findViewById(R.id.player2_ad_back);
        mTvCountdown = findViewById(R.id.player2_ad_countdown);
        mTvSkip = findViewById(R.id.player2_ad_skip);
        // Until setOnBackClick, the back button does what the layer's own back button does.
        mIvBack.setOnClickListener(v -> {
            View layer = (View) getParent();
            View layerBack = layer == null ? null : layer.findViewById(R.id.superplayer_iv_back);
            if (layerBack != null) {
                layerBack.performClick();
            }
        });
        mTvSkip.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onADEnd();
            }
        });
    }

    /**
     * Sets up the layer for ad mode mode (0 none, 1 video ad, 2 image ad) and the ad of model
     * (null with mode 0); the skip button ends the ad through callback.onADEnd. The image of an
     * image ad is set as the background afterwards by the caller; any earlier one is cleared here.
     */
    public void initAdContent(int mode, SuperPlayerModel.PlayerADModel model, Player.Callback callback) {
        mADMode = mode;
        mCallback = callback;
        mClosableDuration = model == null ? 0 : model.closableDuration;
        setBackground((Drawable) null);
        if (mode == 0) {
            mTvCountdown.setVisibility(GONE);
            mTvSkip.setVisibility(GONE);
            return;
        }
        setVideoDuration(0, mode == 2 && model != null ? model.duration : 0);
    }

    public void setBackButtonShow(boolean show) {
        mIvBack.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOnBackClick(View.OnClickListener listener) {
        mIvBack.setOnClickListener(listener);
    }

    /**
     * The ad's position and length in seconds: shows the seconds left (while the length is
     * known) and the skip button once closableDuration seconds have passed.
     */
    public void setVideoDuration(long current, long duration) {
        if (mADMode == 0) {
            return;
        }
        if (duration > 0) {
            long left = Math.max(duration - current, 0);
            mTvCountdown.setText(getResources().getString(R.string.player2_ad_countdown, left));
            mTvCountdown.setVisibility(VISIBLE);
        } else {
            mTvCountdown.setVisibility(GONE);
        }
        mTvSkip.setVisibility(current >= mClosableDuration ? VISIBLE : GONE);
    }
}
