// Stand-in for the embedded video player component, written for this app's calls; not the vendor's code.
package com.belbevik.core.player;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.belbevik.core.R;
import com.belbevik.core.player.castscreen.dlnasevice.entity.AVTransportInfo;
import com.belbevik.core.player.model.entity.VideoQuality;
import com.belbevik.core.player.ui.player.FullScreenPlayer;
import com.belbevik.core.player.ui.player.Player;
import com.belbevik.core.player.ui.sdplayer.SDWindowPlayer;

/**
 * The video player view: Android's VideoView plays the model's URL, with the window layer
 * ({@link #mWindowPlayer}) over it, or the full-screen layer ({@link #mFullScreenPlayer}) in
 * full-screen mode. A pre-roll ad of the model plays first (a video ad through the same VideoView,
 * an image ad for its duration), then the stream. Every change of state reaches both layers and
 * the {@link OnCustomPlayStateCallBack}; the layers' buttons come back through
 * {@link #mControllerCallback}.
 */
public class SuperPlayerView extends FrameLayout {

    /**
     * Told when the player enters or leaves full screen and when the window layer's back button
     * is tapped. The stand-in has no floating window, so onStartFloatWindowPlay and
     * onClickFloatCloseBtn are never called.
     */
    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();
    }

    /**
     * Told each new state of the player, and FIRST_I_FRAME when a stream's first picture shows.
     */
    public interface OnCustomPlayStateCallBack {
        void onCallBack(SuperPlayerDef.PlayerState state);
    }

    /**
     * Told about a tap on the window layer; the layer then leaves its bars alone.
     */
    public interface OnPlayerClickListener {
        void click();
    }

    /**
     * Told about a press on the player while a pre-roll ad shows.
     */
    public interface OnADPlayerClickListener {
        void click();
    }

    /**
     * Told when a pre-roll ad is over and the stream starts.
     */
    public interface OnAdPlayEndListener {
        void onAdPlayEnd();
    }

    /**
     * Told about a tap on the send-bullet-comment button.
     */
    public interface OnDanmarkSendClickListener {
        void onDanmarkSendClick();
    }

    /**
     * Told about a tap on the share button.
     */
    public interface OnPlayerShareListener {
        void onShare();
    }

    /**
     * How long a bullet comment stays on the picture.
     */
    private static final long DANMAKU_SHOW_MS = 3000;
    private static final long AD_TICK_MS = 1000;

    public SDWindowPlayer mWindowPlayer;
    protected FullScreenPlayer mFullScreenPlayer;
    protected SuperPlayer mSuperPlayer;
    /**
     * Where the layers send their buttons: play, pause, back, mode switch, seek, mute, speed, cast,
     * bullet comments, share and the end of an ad.
     */
    public Player.Callback mControllerCallback;
    /**
     * Set while the page is paused: an image ad's countdown waits meanwhile.
     */
    protected boolean mADPause;

    private TextView mDanmakuView;
    private SuperPlayerModel mCurrentModel;
    private SuperPlayerDef.PlayerMode mCurrentPlayMode = SuperPlayerDef.PlayerMode.WINDOW;
    private SuperPlayerDef.PlayerState mCurrentPlayState = SuperPlayerDef.PlayerState.END;
    private int mCurrentADMode;
    /**
     * True while the pre-roll ad of mCurrentModel plays.
     */
    private boolean mAdRunning;
    private int mAdElapsed;
    private boolean mBarrageOn = true;
    private OnSuperPlayerViewCallback mPlayerViewCallback;
    private OnCustomPlayStateCallBack mOnCustomPlayStateCallBack;
    private OnAdPlayEndListener mOnAdPlayEndListener;
    private OnDanmarkSendClickListener mOnDanmarkSendClickListener;
    private OnPlayerShareListener mOnPlayerShareListener;

    private final Runnable mHideDanmaku = () -> mDanmakuView.setVisibility(GONE);

    /**
     * The countdown of an image ad: one second a tick while the page is not paused.
     */
    private final Runnable mAdTick = new Runnable() {
        @Override
        public void run() {
            int duration = mCurrentModel == null || mCurrentModel.adModel == null ? 0 : mCurrentModel.adModel.duration;
            if (!mADPause) {
                mAdElapsed++;
                updateLayersProgress(mAdElapsed, duration);
            }
            if (mAdElapsed >= duration) {
                endAd();
            } else {
                postDelayed(this, AD_TICK_MS);
            }
        }
    };

    public SuperPlayerView(Context context) {
        super(context);
        initialize(context);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public SuperPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    /**
     * Builds the video view, the bullet-comment line and the two layers.
     */
    protected void initialize(Context context) {
        VideoView videoView = new VideoView(context);
        // takes no focus, so a pager of players stays on the page the user chose
        videoView.setFocusable(false);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mSuperPlayer = new SuperPlayer(videoView, new EngineListener());

        mDanmakuView = new TextView(context);
        mDanmakuView.setTextColor(Color.WHITE);
        mDanmakuView.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        mDanmakuView.setSingleLine(true);
        mDanmakuView.setVisibility(GONE);
        LayoutParams danmakuParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        danmakuParams.topMargin = getResources().getDimensionPixelSize(R.dimen.superplayer_danmaku_top);
        addView(mDanmakuView, danmakuParams);

        mControllerCallback = new ControllerCallback();
        mWindowPlayer = new SDWindowPlayer(context);
        mFullScreenPlayer = new FullScreenPlayer(context);
        mWindowPlayer.setCallback(mControllerCallback);
        mFullScreenPlayer.setCallback(mControllerCallback);
        addView(mWindowPlayer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mFullScreenPlayer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFullScreenPlayer.setVisibility(GONE);
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        mPlayerViewCallback = callback;
    }

    /**
     * Takes the model: its title, kind and switches go to both layers, then it starts (after its
     * pre-roll ad, if an ad mode is set) when isAutoPlay, else it waits for startPlay or the start
     * button.
     */
    public void playWithModel(SuperPlayerModel model) {
        mCurrentModel = model;
        removeCallbacks(mAdTick);
        mAdRunning = false;
        applyModel(mWindowPlayer, model);
        applyModel(mFullScreenPlayer, model);
        mFullScreenPlayer.findViewById(R.id.superplayer_iv_gift).setVisibility(model.isNeedGift ? VISIBLE : GONE);
        if (!model.isNeedDanmark) {
            mDanmakuView.setVisibility(GONE);
        }
        if (model.isAutoPlay) {
            startFromBeginning();
        } else {
            mSuperPlayer.stop();
            if (!mWindowPlayer.isHomeLive) {
                mWindowPlayer.mIVInitPlay.setVisibility(VISIBLE);
            }
        }
    }

    private void applyModel(SDWindowPlayer layer, SuperPlayerModel model) {
        layer.updateTitle(model.title);
        layer.updatePlayType(model.isLive ? SuperPlayerDef.PlayerType.LIVE : SuperPlayerDef.PlayerType.VOD);
        layer.setIsVideoVR(model.isVRVideo);
        layer.setNeedDanmark(model.isNeedDanmark);
        layer.setIsShop(model.isShop, model.mShopID);
        layer.setComplete(false);
        layer.updateVideoProgress(0, 0);
    }

    /**
     * Starts the current model: goes on from a pause, does nothing while it plays, loads or counts
     * down an image ad, and otherwise starts it from the beginning (its pre-roll ad first, if one
     * is due).
     */
    public void startPlay() {
        if (mCurrentModel == null) {
            return;
        }
        if (mCurrentPlayState == SuperPlayerDef.PlayerState.PAUSE) {
            onResume();
        } else if (mCurrentPlayState == SuperPlayerDef.PlayerState.END && !isImageAdCounting()) {
            startFromBeginning();
        }
    }

    /**
     * An image ad is counting down; the state reads END meanwhile, as nothing plays.
     */
    private boolean isImageAdCounting() {
        return mAdRunning && mCurrentADMode == 2;
    }

    private void startFromBeginning() {
        SuperPlayerModel.PlayerADModel ad = mCurrentModel.adModel;
        if (mCurrentADMode != 0 && ad != null && !ad.isPlayed) {
            startAd(ad);
        } else {
            playContent();
        }
    }

    private void startAd(SuperPlayerModel.PlayerADModel ad) {
        mAdRunning = true;
        if (mCurrentADMode == 1) {
            mSuperPlayer.setLoop(false);
            mSuperPlayer.play(ad.url);
        } else {
            mSuperPlayer.stop();
            mAdElapsed = 0;
            updateLayersProgress(0, ad.duration);
            removeCallbacks(mAdTick);
            postDelayed(mAdTick, AD_TICK_MS);
        }
    }

    /**
     * The pre-roll ad is over (its time ran out, its video ended or failed, or the ad layer
     * closed it): it counts as shown, the ad mode ends and the stream starts.
     */
    private void endAd() {
        if (mCurrentADMode == 0) {
            return;
        }
        if (mCurrentModel != null && mCurrentModel.adModel != null) {
            mCurrentModel.adModel.isPlayed = true;
        }
        destroyADMode();
        playContent();
        if (mOnAdPlayEndListener != null) {
            mOnAdPlayEndListener.onAdPlayEnd();
        }
    }

    private void playContent() {
        if (mCurrentModel == null || TextUtils.isEmpty(mCurrentModel.url)) {
            mSuperPlayer.stop();
            return;
        }
        mWindowPlayer.setComplete(false);
        mFullScreenPlayer.setComplete(false);
        mSuperPlayer.setLoop(mCurrentModel.isLoop);
        mSuperPlayer.play(mCurrentModel.url);
    }

    /**
     * Pauses a stream that plays or loads.
     */
    public void onPause() {
        if (mCurrentPlayState == SuperPlayerDef.PlayerState.PLAYING
                || mCurrentPlayState == SuperPlayerDef.PlayerState.LOADING) {
            mSuperPlayer.pause();
        }
    }

    /**
     * Goes on from a pause.
     */
    public void onResume() {
        if (mCurrentPlayState == SuperPlayerDef.PlayerState.PAUSE) {
            mSuperPlayer.resume();
        }
    }

    /**
     * Stops playback and any ad and forgets the model; the state becomes END.
     */
    public void resetPlayer() {
        destroyADMode();
        mCurrentModel = null;
        mSuperPlayer.stop();
        mWindowPlayer.setComplete(false);
        mFullScreenPlayer.setComplete(false);
        updateLayersProgress(0, 0);
    }

    /**
     * Stops playback and any ad and lets the layers free their timers. The view can play again
     * after a new playWithModel.
     */
    public void release() {
        destroyADMode();
        mSuperPlayer.stop();
        removeCallbacks(mHideDanmaku);
        mWindowPlayer.release();
        mFullScreenPlayer.release();
    }

    public void setMute(boolean isMute) {
        mSuperPlayer.setMute(isMute);
    }

    public SuperPlayerDef.PlayerMode getPlayerMode() {
        return mCurrentPlayMode;
    }

    public SuperPlayerDef.PlayerState getPlayerState() {
        return mCurrentPlayState;
    }

    /**
     * 0 while no pre-roll ad is set; 1 for a video ad, 2 for an image ad.
     */
    public int getCurrentADMode() {
        return mCurrentADMode;
    }

    /**
     * Sets the pre-roll ad of the model, shown by both layers before the stream plays.
     */
    protected void setADMode(int mode, SuperPlayerModel model) {
        mCurrentADMode = mode;
        SuperPlayerModel.PlayerADModel ad = model == null ? null : model.adModel;
        mWindowPlayer.setADMode(mode, ad, mControllerCallback);
        mFullScreenPlayer.setADMode(mode, ad, mControllerCallback);
    }

    /**
     * Ends the ad mode without playing anything: the layers go back to the stream's controls.
     */
    protected void destroyADMode() {
        removeCallbacks(mAdTick);
        mAdRunning = false;
        mCurrentADMode = 0;
        mWindowPlayer.setADMode(0, null, mControllerCallback);
        mFullScreenPlayer.setADMode(0, null, mControllerCallback);
    }

    /**
     * Shows the full-screen layer (true) or the window layer (false).
     */
    protected void fullScreen(boolean fullScreen) {
        mWindowPlayer.setVisibility(fullScreen ? GONE : VISIBLE);
        mFullScreenPlayer.setVisibility(fullScreen ? VISIBLE : GONE);
    }

    /**
     * Records the new mode and swaps the layers. The callback hears of leaving full screen while
     * the mode still reads FULLSCREEN, and of entering it once the mode reads FULLSCREEN.
     */
    private void switchPlayMode(SuperPlayerDef.PlayerMode mode) {
        if (mode == mCurrentPlayMode) {
            return;
        }
        if (mode == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            mCurrentPlayMode = mode;
            fullScreen(true);
            if (mPlayerViewCallback != null) {
                mPlayerViewCallback.onStartFullScreenPlay();
            }
        } else {
            if (mPlayerViewCallback != null) {
                mPlayerViewCallback.onStopFullScreenPlay();
            }
            mCurrentPlayMode = mode;
            fullScreen(false);
        }
    }

    public void setOnCustomPlayStateCallBack(OnCustomPlayStateCallBack callBack) {
        mOnCustomPlayStateCallBack = callBack;
    }

    public void setOnPlayerClickListener(OnPlayerClickListener listener) {
        mWindowPlayer.mOnPlayerClickListener = listener;
    }

    public void setOnADPlayerClickListener(OnADPlayerClickListener listener) {
        mWindowPlayer.mOnADPlayerClickListener = listener;
        mFullScreenPlayer.mOnADPlayerClickListener = listener;
    }

    public void setOnAdPlayEndListener(OnAdPlayEndListener listener) {
        mOnAdPlayEndListener = listener;
    }

    public void setOnDanmarkSendClickListener(OnDanmarkSendClickListener listener) {
        mOnDanmarkSendClickListener = listener;
    }

    public void setOnPlayerShareListener(OnPlayerShareListener listener) {
        mOnPlayerShareListener = listener;
    }

    /**
     * The listener of both layers' live-shop button; set it before the model that has isShop.
     */
    public void initShopListener(View.OnClickListener listener) {
        mWindowPlayer.setOnShopListener(listener);
        mFullScreenPlayer.setOnShopListener(listener);
    }

    /**
     * Shows or hides both layers' share button.
     */
    public void initShareBT(boolean share) {
        mWindowPlayer.initShareBT(share);
        mFullScreenPlayer.initShareBT(share);
    }

    /**
     * Shows a bullet comment ("name: message", or the message alone) over the picture for a few
     * seconds, when the model wants bullet comments and they are switched on.
     */
    public void sendDanMark(DanMarkBean danMarkBean) {
        if (danMarkBean == null || mCurrentModel == null || !mCurrentModel.isNeedDanmark || !mBarrageOn) {
            return;
        }
        String message = danMarkBean.getMessage();
        mDanmakuView.setText(TextUtils.isEmpty(danMarkBean.getName()) ? message : danMarkBean.getName() + ": " + message);
        mDanmakuView.setVisibility(VISIBLE);
        removeCallbacks(mHideDanmaku);
        postDelayed(mHideDanmaku, DANMAKU_SHOW_MS);
    }

    private void updatePlayState(SuperPlayerDef.PlayerState state) {
        if (state == mCurrentPlayState) {
            return;
        }
        mCurrentPlayState = state;
        mWindowPlayer.updatePlayState(state);
        mFullScreenPlayer.updatePlayState(state);
        if (mOnCustomPlayStateCallBack != null) {
            mOnCustomPlayStateCallBack.onCallBack(state);
        }
    }

    private void updateLayersProgress(long current, long duration) {
        mWindowPlayer.updateVideoProgress(current, duration);
        mFullScreenPlayer.updateVideoProgress(current, duration);
    }

    /**
     * What the VideoView reports.
     */
    private class EngineListener implements SuperPlayer.Listener {
        @Override
        public void onPlayState(SuperPlayerDef.PlayerState state) {
            updatePlayState(state);
        }

        @Override
        public void onFirstFrame() {
            if (mOnCustomPlayStateCallBack != null) {
                mOnCustomPlayStateCallBack.onCallBack(SuperPlayerDef.PlayerState.FIRST_I_FRAME);
            }
        }

        @Override
        public void onProgress(long current, long duration) {
            updateLayersProgress(current, duration);
        }

        @Override
        public void onCompletion() {
            if (mAdRunning) {
                endAd();
            } else {
                mWindowPlayer.setComplete(true);
                mFullScreenPlayer.setComplete(true);
                updatePlayState(SuperPlayerDef.PlayerState.END);
            }
        }

        @Override
        public void onError() {
            if (mAdRunning) {
                endAd();
            } else {
                updatePlayState(SuperPlayerDef.PlayerState.END);
            }
        }
    }

    /**
     * What the layers' buttons do.
     */
    private class ControllerCallback implements Player.Callback {
        @Override
        public void onStartPlay() {
            startPlay();
        }

        @Override
        public void onResume() {
            SuperPlayerView.this.onResume();
        }

        @Override
        public void onPause() {
            SuperPlayerView.this.onPause();
        }

        /**
         * No floating window here, so no layer reports a move.
         */
        @Override
        public void onFloatPositionChange(int x, int y) {
        }

        @Override
        public void onBackPressed(SuperPlayerDef.PlayerMode playMode) {
            if (playMode == SuperPlayerDef.PlayerMode.FULLSCREEN) {
                switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
            } else if (mPlayerViewCallback != null) {
                mPlayerViewCallback.onClickSmallReturnBtn();
            }
        }

        @Override
        public void onSwitchPlayMode(SuperPlayerDef.PlayerMode playMode) {
            switchPlayMode(playMode);
        }

        /**
         * Casting starts: the picture here pauses while the other screen plays. Casting stops:
         * both layers leave cast mode and the picture here goes on.
         */
        @Override
        public void onCastScreen(boolean pozhu, String url) {
            if (pozhu) {
                SuperPlayerView.this.onPause();
            } else {
                mWindowPlayer.stopCastScreen();
                mFullScreenPlayer.stopCastScreen();
                SuperPlayerView.this.onResume();
            }
        }

        @Override
        public void onMute(boolean mute) {
            setMute(mute);
        }

        @Override
        public void onSpeedChange(float currentSpeed) {
            mSuperPlayer.setSpeed(currentSpeed);
        }

        @Override
        public void onDanmuToggle(boolean toggle) {
            mBarrageOn = toggle;
            if (!toggle) {
                mDanmakuView.setVisibility(GONE);
            }
        }

        /**
         * No layer offers a snapshot button.
         */
        @Override
        public void onSnapshot() {
        }

        @Override
        public void onSeekTo(int progress) {
            mSuperPlayer.seek(progress);
        }

        /**
         * VideoView decodes as the device does; no layer offers these two switches.
         */
        @Override
        public void onHWAccelerationToggle(boolean toggle) {
        }

        @Override
        public void onMirrorToggle(boolean toggle) {
        }

        /**
         * The remote device is driven by the cast-screen classes, not by this view.
         */
        @Override
        public void onCastScreenControl(AVTransportInfo avTransportInfo) {
        }

        /**
         * One URL per model: there is no other quality to change to.
         */
        @Override
        public void onQualityChange(VideoQuality model) {
        }

        @Override
        public void onDanmuSend() {
            if (mOnDanmarkSendClickListener != null) {
                mOnDanmarkSendClickListener.onDanmarkSendClick();
            }
        }

        /**
         * Opens a live stream again, which brings it back to the live edge.
         */
        @Override
        public void onResumeLive() {
            if (mCurrentModel != null && mCurrentModel.isLive && mCurrentADMode == 0) {
                playContent();
            }
        }

        /**
         * VideoView keeps the picture's proportions; no layer offers a scale switch.
         */
        @Override
        public void onVideoScale(boolean full) {
        }

        @Override
        public void onADEnd() {
            endAd();
        }

        @Override
        public void onShare() {
            if (mOnPlayerShareListener != null) {
                mOnPlayerShareListener.onShare();
            }
        }
    }
}
