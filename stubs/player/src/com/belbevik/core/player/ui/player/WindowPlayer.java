// Stand-in for the embedded video player component, written for this app's calls; not the vendor's code.
package com.belbevik.core.player.ui.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belbevik.core.R;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.player.model.entity.PlayImageSpriteInfo;
import com.belbevik.core.player.model.entity.PlayKeyFrameDescInfo;
import com.belbevik.core.player.model.entity.VideoQuality;

import java.util.List;
import java.util.Locale;

/**
 * Control layer of the player laid over the video: a top bar (back, title), a bottom bar
 * (play/pause, position, seek bar, duration, full screen), a start button and a loading mark.
 * The layout comes from {@link #initFullLayout()} and must hold these views under the ids read in
 * {@link #initView(Context)}. Taps, the seek bar and the buttons go to {@link #mControllerCallback};
 * the player pushes its state in through the {@link Player} methods. Positions are in seconds.
 */
public abstract class WindowPlayer extends RelativeLayout implements Player {
    /**
     * How long the bars stay after show() before they hide again.
     */
    private static final long HIDE_DELAY_MS = 5000;

    public Player.Callback mControllerCallback;
    public ImageView mIVBack;
    /**
     * The big start button in the middle, shown while a model waits for its start.
     */
    public ImageView mIVInitPlay;
    public SeekBar mSeekBarProgress;
    /**
     * Set by the home feed's live rows, which draw their own cover and buttons: this layer then
     * shows neither its bars nor its start button.
     */
    public boolean isHomeLive;
    /**
     * Told about a tap on the layer, in place of showing or hiding the bars.
     */
    public SuperPlayerView.OnPlayerClickListener mOnPlayerClickListener;
    /**
     * Told about a press on the layer while an ad shows.
     */
    public SuperPlayerView.OnADPlayerClickListener mOnADPlayerClickListener;

    protected ImageView mIvPause;
    protected View mLayoutBottom;
    /**
     * True while the stream is cast to another screen.
     */
    protected boolean IS_CAST_SCREEN_MODE;
    /**
     * 0 for the stream itself; another value while a pre-roll ad shows.
     */
    protected int mCurrentADMode;
    protected SuperPlayerDef.PlayerState mCurrentPlayState = SuperPlayerDef.PlayerState.END;
    protected boolean mIsVrVideo;
    protected Runnable mHideViewRunnable;

    private View mLayoutTop;
    private TextView mTvTitle;
    private TextView mTvCurrent;
    private TextView mTvDuration;
    private ProgressBar mPbLoading;
    private boolean mIsLive;
    private boolean mLiveReview;
    private boolean mComplete;
    private boolean mSeeking;
    private Drawable mCover;
    private float mDownX;
    private float mDownY;

    public WindowPlayer(Context context) {
        super(context);
        initView(context);
    }

    public WindowPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WindowPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The layout of this layer.
     */
    protected abstract int initFullLayout();

    /**
     * The layer's mute button; the layers that have one handle it.
     */
    public abstract void toggleMuteState();

    /**
     * Inflates the layout and binds the bars and buttons.
     */
    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(initFullLayout(), this);
        mHideViewRunnable = this::hide;
        mLayoutTop = findViewById(R.id.superplayer_rl_top);
        mIVBack = findViewById(R.id.superplayer_iv_back);
        mTvTitle = findViewById(R.id.superplayer_tv_title);
        mLayoutBottom = findViewById(R.id.superplayer_ll_bottom);
        mIvPause = findViewById(R.id.superplayer_iv_pause);
        mTvCurrent = findViewById(R.id.superplayer_tv_current);
        mTvDuration = findViewById(R.id.superplayer_tv_duration);
        mSeekBarProgress = findViewById(R.id.superplayer_seekbar_progress);
        mIVInitPlay = findViewById(R.id.superplayer_iv_init_play);
        mPbLoading = findViewById(R.id.superplayer_pb_loading);
        mIVBack.setOnClickListener(v -> {
            if (mControllerCallback != null) {
                mControllerCallback.onBackPressed(SuperPlayerDef.PlayerMode.WINDOW);
            }
        });
        mIvPause.setOnClickListener(v -> togglePlayState());
        mIVInitPlay.setOnClickListener(v -> togglePlayState());
        // Looked up inside the bottom bar: an ad layer may hold a button of the same id.
        mLayoutBottom.findViewById(R.id.superplayer_iv_fullscreen).setOnClickListener(v -> {
            if (mControllerCallback != null) {
                mControllerCallback.onSwitchPlayMode(SuperPlayerDef.PlayerMode.FULLSCREEN);
            }
        });
        mSeekBarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mTvCurrent.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mSeeking = true;
                removeCallbacks(mHideViewRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mSeeking = false;
                if (mControllerCallback != null) {
                    mControllerCallback.onSeekTo(seekBar.getProgress());
                }
                postDelayed(mHideViewRunnable, HIDE_DELAY_MS);
            }
        });
    }

    /**
     * The play/pause button: pauses a stream that plays or loads, goes on from a pause, and starts
     * a stopped or finished one.
     */
    protected void togglePlayState() {
        if (mControllerCallback == null) {
            return;
        }
        switch (mCurrentPlayState) {
            case PLAYING:
            case LOADING:
                mControllerCallback.onPause();
                break;
            case PAUSE:
                mControllerCallback.onResume();
                break;
            default:
                mControllerCallback.onStartPlay();
                break;
        }
    }

    /**
     * Shows the bars, which hide again after a while.
     */
    @Override
    public void show() {
        if (isHomeLive) {
            return;
        }
        mLayoutTop.setVisibility(VISIBLE);
        mLayoutBottom.setVisibility(VISIBLE);
        removeCallbacks(mHideViewRunnable);
        postDelayed(mHideViewRunnable, HIDE_DELAY_MS);
    }

    @Override
    public void hide() {
        removeCallbacks(mHideViewRunnable);
        mLayoutTop.setVisibility(GONE);
        mLayoutBottom.setVisibility(GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - mDownX) <= slop && Math.abs(event.getY() - mDownY) <= slop) {
                    onTap();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void onTap() {
        if (mOnPlayerClickListener != null) {
            mOnPlayerClickListener.click();
        } else if (mLayoutBottom.getVisibility() == VISIBLE) {
            hide();
        } else {
            show();
        }
    }

    @Override
    public void updatePlayState(SuperPlayerDef.PlayerState playState) {
        mCurrentPlayState = playState;
        mIvPause.setImageResource(playState == SuperPlayerDef.PlayerState.PLAYING
                ? R.drawable.superplayer_ic_vod_pause_normal : R.drawable.superplayer_ic_vod_play_normal);
        mPbLoading.setVisibility(playState == SuperPlayerDef.PlayerState.LOADING ? VISIBLE : GONE);
        if (playState == SuperPlayerDef.PlayerState.PLAYING || playState == SuperPlayerDef.PlayerState.LOADING) {
            mIVInitPlay.setVisibility(GONE);
        }
    }

    @Override
    public void updateVideoProgress(long current, long duration) {
        mTvDuration.setText(formatTime(duration));
        if (!mSeeking) {
            mSeekBarProgress.setMax((int) duration);
            mSeekBarProgress.setProgress((int) current);
            mTvCurrent.setText(formatTime(current));
        }
    }

    @Override
    public void updatePlayType(SuperPlayerDef.PlayerType type) {
        mIsLive = type == SuperPlayerDef.PlayerType.LIVE;
        updateSeekBarVisibility();
    }

    /**
     * A live that is over and watched again plays like a file: its seek bar shows.
     */
    public void setLiveReview(boolean liveReview) {
        mLiveReview = liveReview;
        updateSeekBarVisibility();
    }

    private void updateSeekBarVisibility() {
        int visibility = mIsLive && !mLiveReview ? GONE : VISIBLE;
        mSeekBarProgress.setVisibility(visibility);
        mTvCurrent.setVisibility(visibility);
        mTvDuration.setVisibility(visibility);
    }

    /**
     * Whether the stream stopped because it played to its end.
     */
    public boolean isComplete() {
        return mComplete;
    }

    /**
     * Set by the player when the stream plays to its end, cleared when it starts again.
     */
    public void setComplete(boolean complete) {
        mComplete = complete;
    }

    @Override
    public void updateTitle(String title) {
        mTvTitle.setText(title);
    }

    @Override
    public void setCallback(Player.Callback callback) {
        mControllerCallback = callback;
    }

    /**
     * Casting to the chosen device: the layer shows the device by the name its toString gives.
     */
    public void startCastScreenMode(Object deviceItem) {
        setCastScreenMode(String.valueOf(deviceItem));
        if (mControllerCallback != null) {
            mControllerCallback.onCastScreen(true, "");
        }
    }

    public void setCastScreenMode(String deviceName) {
        IS_CAST_SCREEN_MODE = true;
        show();
    }

    public void stopCastScreen() {
        IS_CAST_SCREEN_MODE = false;
        updatePlayState(mCurrentPlayState);
    }

    @Override
    public void release() {
        removeCallbacks(mHideViewRunnable);
    }

    @Override
    public void setBackground(Bitmap bg) {
        mCover = bg == null ? null : new BitmapDrawable(getResources(), bg);
        setBackground(mCover);
    }

    @Override
    public void showBackground() {
        setBackground(mCover);
    }

    @Override
    public void hideBackground() {
        setBackground((Drawable) null);
    }

    /**
     * Nothing in the app sets a watermark, so none is drawn.
     */
    @Override
    public void setWatermark(Bitmap bitmap, float x, float y) {
    }

    /**
     * The stand-in plays one URL per model and has no quality list, marks or thumbnails, so it
     * never calls this and the next three.
     */
    @Override
    public void updateVideoQuality(VideoQuality videoQuality) {
    }

    @Override
    public void setVideoQualityList(List<VideoQuality> videoQualityList) {
    }

    @Override
    public void updateKeyFrameDescInfo(List<PlayKeyFrameDescInfo> list) {
    }

    @Override
    public void updateImageSpriteInfo(PlayImageSpriteInfo info) {
    }

    private static String formatTime(long seconds) {
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
