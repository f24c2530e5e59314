/*
 * Plays a live TV stream in a recyclable player view and sends a UDP heartbeat at a fixed period
 * while it plays. playWithModel puts the URL set by setTvLiveUrl into the model, starts playback,
 * then calls startHeartRequest. onPause and release call stopHeartRequest. The heartbeat runs
 * HeartTask on a daemon Timer thread, which shares the socket and token fields with the start and
 * stop methods. Fullscreen moves this view from its parent into the activity's decor view and, on
 * exit, back into the container it came from; mute changes are reported to an optional MuteState
 * listener.
 */
package com.belbevik.tv;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.belbevik.core.base.BaseApp;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.NetServer;
import com.belbevik.core.net.SDHeartApi;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.player.ui.sdplayer.RecycleSDPlayer;
import com.belbevik.core.util.EncryptUtil;
import com.belbevik.core.util.NoDoubleClickListener;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Timer;
import java.util.TimerTask;

public class SDTVPlayer extends RecycleSDPlayer {

    private boolean isShowPlay;

    private ViewGroup vp;
    private ImageView imageView;
    private boolean isFullScreen;
    /**
     * Stream URL that playWithModel writes into every model; while it is null or empty,
     * playWithModel plays nothing and starts no heartbeat.
     */
    private String tvLiveUrl;
    /**
     * User token, refreshed on each startHeartRequest and read by HeartTask on the timer thread;
     * null when there is no user entity.
     */
    private String token;

    public SDTVPlayer(Context context) {
        this(context, null);
    }

    public SDTVPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SDTVPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Centered, wrap-content image showing the pause icon; tapping it calls onResume.
        imageView = new ImageView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        imageView.setImageResource(R.drawable.ic_tv_pause);
        imageView.setLayoutParams(layoutParams);
        imageView.setContentDescription("播放");
        imageView.setOnClickListener(v -> onResume());

        // Fullscreen reparents this view instead of opening another screen: start moves it into
        // the decor view, and stop puts it back into the remembered container.
        setPlayerViewCallback(new SuperPlayerView.OnSuperPlayerViewCallback() {
            @Override
            public void onStartFullScreenPlay() {
                // Assumes the hosting context is a FragmentActivity; any other context makes this
                // cast throw ClassCastException.
                FragmentActivity playActivity = (FragmentActivity) getContext();
                vp = (ViewGroup) playActivity.getWindow().getDecorView();
                // The parent must be read before removeView detaches the view, or
                // onStopFullScreenPlay would have no container to return to.
                mCurrentPlayerContainer = (ViewGroup) getParent();
                if (mCurrentPlayerContainer != null) {
                    mCurrentPlayerContainer.removeView(SDTVPlayer.this);
                }
                // Fullscreen always starts with sound on, and the listener is told through
                // setSdtvMute.
                setSdtvMute(false);

                FrameLayout.LayoutParams params =
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                                , ViewGroup.LayoutParams.MATCH_PARENT);
                setLayoutParams(params);
                // The id is swapped while the view sits in the decor view; onStopFullScreenPlay
                // restores R.id.sd_player.
                setId(123456);
                vp.addView(SDTVPlayer.this);

                // The pause ad shows in fullscreen only if the user has closed it in neither
                // player, and it is posted to run 200 ms later.
                if (!mWindowPlayer.userClosePauseAd && !mFullScreenPlayer.userClosePauseAd) {
                    mFullScreenPlayer.postDelayed(() -> mFullScreenPlayer.showAdLayout(), 200);
                } else {
                    mFullScreenPlayer.hideAdLayout();
                }
                setFullPlayerForAccessibility();
            }

            @Override
            public void onStopFullScreenPlay() {
                // Does nothing unless the player is currently in FULLSCREEN mode.
                if (getPlayerMode() == SuperPlayerDef.PlayerMode.FULLSCREEN) {
                    // A View can have only one parent, so it must leave the decor view first or
                    // the addView below would throw IllegalStateException.
                    if (SDTVPlayer.this.getParent() != null) {
                        ((ViewGroup) SDTVPlayer.this.getParent()).removeView(SDTVPlayer.this);
                        removePlayView();
                    }
                    if (mCurrentPlayerContainer != null) {
                        setId(R.id.sd_player);
                        // Index 0 draws the player beneath the container's other children.
                        mCurrentPlayerContainer.addView(SDTVPlayer.this, 0);
                        if (!mFullScreenPlayer.userClosePauseAd && !mWindowPlayer.userClosePauseAd) {
                            mWindowPlayer.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mWindowPlayer.showAdLayout();
                                }
                            }, 200);
                        } else {
                            mWindowPlayer.hideAdLayout();
                        }
                    }

                    // Sound is turned back on after leaving fullscreen as well.
                    setSdtvMute(false);
                }
            }

            @Override
            public void onStartFloatWindowPlay() {

            }

            @Override
            public void onClickFloatCloseBtn() {

            }

            @Override
            public void onClickSmallReturnBtn() {

            }
        });


        // Replaces the mute button's click handling so each toggle also reports the new mIsMute
        // value to MuteListener.
        mWindowPlayer.mIvMute.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                mWindowPlayer.toggleMuteState();

                if (MuteListener != null) {
                    MuteListener.getMute(mWindowPlayer.mIsMute);

                }
            }
        });
    }

    /**
     * Non-null only between startHeartRequest and stopHeartRequest.
     */
    private Timer mTimer;

    /** Milliseconds between two heartbeats. */
    private static final long HEART_PERIOD = 10_000;

    /**
     * Parent the view had before fullscreen, set in onStartFullScreenPlay.
     */
    private ViewGroup mCurrentPlayerContainer;


    /**
     * Opened by startHeartRequest and closed and nulled by stopHeartRequest; HeartTask skips the
     * send while it is null.
     */
    private DatagramSocket socket;

    public void addPlayView() {

    }

    /**
     * Empty hook that onStopFullScreenPlay calls after detaching from the decor view.
     */
    public void removePlayView() {

    }

    /**
     * Sends one heartbeat to the address of the settings "heart.host" and "heart.port" (by default
     * the address the app names).
     */
    private class HeartTask extends TimerTask {
        @Override
        public void run() {
            // Seconds since the epoch, used both for the key and as the second payload line.
            long time = System.currentTimeMillis() / 1000;
            if (token == null) {
                Log.i("xuzh", "token is null");
            }
            // Payload has three newline-separated lines: the key from EncryptUtil for this token
            // and time, the time itself, and a random double in [0, 1).
            String heartKey = EncryptUtil.getHeartKey(token, time) + "\n" + time + "\n" + Math.random();
            String substring = ApiConstance.BASE_URL_KSD_LIVE;
            Math.random();
            DatagramPacket packet;
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            byte[] bytes = heartKey.getBytes();
            try {

                // The task runs on the timer thread, so it returns without sending if
                // stopHeartRequest has already cleared the socket.
                if (socket == null) {
                    Log.i("xuzh", "mSocket is null");
                    return;
                }

                // Host and port come from the system properties heart.host and heart.port, with
                // the coded defaults; getByName may do a DNS lookup on this timer thread.
                packet = new DatagramPacket(bytes, bytes.length, InetAddress.getByName(System.getProperty("heart.host", "203.0.113.10")),
                        Integer.getInteger("heart.port", 60000));
                socket.send(packet);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private NetServer netServer = SDHeartApi.initRetrofit().create(NetServer.class);
    private HeartTask heartTask;

    /**
     * Sends the heartbeat now and then every HEART_PERIOD until stopHeartRequest.
     */
    public void startHeartRequest() {
        // Stopping first means a repeated call replaces the running timer and socket instead of
        // adding a second heartbeat.
        stopHeartRequest();
        UserEntity userEntity = BaseApp.getInstance().getUserEntity();
        token = userEntity == null ? null : userEntity.getToken();
        try {
            socket = new DatagramSocket();
        } catch (Exception e) {
            e.printStackTrace();
            // If the socket cannot be opened, no timer is started, so no heartbeat runs until the
            // next call.
            return;
        }
        heartTask = new HeartTask();
        // A daemon timer does not keep the process alive; delay 0 sends the first heartbeat at
        // once, then every 10 000 ms.
        mTimer = new Timer(true);
        mTimer.schedule(heartTask, 0, HEART_PERIOD);
    }

    /**
     * Each field is checked for null, so calling this when nothing is running does nothing.
     */
    public void stopHeartRequest() {
        if (mTimer != null) {
            // cancel stops future runs; a run already in progress may finish and then find the
            // socket null or closed.
            mTimer.cancel();
            mTimer = null;
        }
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    /**
     * Plays the model's own URL, skipping the tvLiveUrl substitution and the heartbeat that
     * playWithModel adds.
     */
    public void playOriginUrl(SuperPlayerModel model) {
        super.playWithModel(model);
    }

    public interface MuteState {
        void getMute(boolean isMute);
    }

    /**
     * Optional; every place that notifies it checks for null first.
     */
    MuteState MuteListener;

    public void setMuteListener(MuteState muteListener) {
        MuteListener = muteListener;
    }

    public void setMuteImageShowOrHide(boolean isShow) {
        mWindowPlayer.setMuteImageShow(isShow);
    }

    /**
     * Keeps the player's sound and the window player's mute icon in step, then reports the state;
     * setNoMute takes the inverse of isMute.
     */
    public void setSdtvMute(boolean isMute) {
        if (isMute) {
            setMute(true);
            mWindowPlayer.setNoMute(false);
            if (MuteListener != null) {
                MuteListener.getMute(true);

            }
        } else {
            setMute(false);
            mWindowPlayer.setNoMute(true);
            if (MuteListener != null) {
                MuteListener.getMute(false);

            }
        }
    }

    public void setShowPlay(boolean isShowPlay) {
        this.isShowPlay = isShowPlay;
    }

    public void setTvLiveUrl(String tvLiveUrl) {
        this.tvLiveUrl = tvLiveUrl;
    }

    /**
     * Overwrites model.url on the caller's object with tvLiveUrl, so the passed-in model is
     * changed.
     */
    @Override
    public void playWithModel(SuperPlayerModel model) {
        if (TextUtils.isEmpty(tvLiveUrl)) {
            return;
        }
        model.url = tvLiveUrl;
        Log.i("tv,url", "playWithModel: " + model.url);
        super.playWithModel(model);
        // Starts the heartbeat after playback has been requested; it runs until onPause or
        // release.
        startHeartRequest();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Nothing in this class restarts the heartbeat except playWithModel.
        stopHeartRequest();
    }

    @Override
    public void release() {
        // The heartbeat stops before the player is released.
        stopHeartRequest();
        super.release();
    }

    @Override
    protected void fullScreen(boolean fullScreen) {
        super.fullScreen(fullScreen);
        // Recorded after super so isFullScreen reflects the mode that was just applied.
        isFullScreen = fullScreen;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }
}
